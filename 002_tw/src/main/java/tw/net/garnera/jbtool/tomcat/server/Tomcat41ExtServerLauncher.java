/*
 * Tomcat 4.1 launcher that routes work-directory choice, the preStart and postStop hooks, and two
 * parts of the generated server.xml through _ServerLauncher's 4.1 helpers. engineElement may
 * prepend a default context to the engine, and serverElement may prepend global naming resources
 * to the server, each only when the generated element has child nodes.
 */
package tw.net.garnera.jbtool.tomcat.server;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.runtime.RunJavaProcessTracker;
import com.borland.jbuilder.server.tomcat.Tomcat41ServerLauncher;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.vfs.Url;

import java.util.Map;

import org.w3c.dom.Element;

public class Tomcat41ExtServerLauncher extends Tomcat41ServerLauncher {

	protected Tomcat41ExtServerLauncher(Tomcat41ExtServer server) {
		super(server);
	}

	public void configureLauncher( JBProject project,
                                  Map configProperties,
                                  RunJavaProcessTracker tracker,
                                  Url logsDirectory ) throws VetoException{

		// This computed directory is what the base configureLauncher receives as its directory
		// argument.
		Url workDirectory = _ServerLauncher.getWorkDirectory_41(project, getServer(), configProperties);

		super.configureLauncher(project, configProperties, tracker, workDirectory);
	}

	public void postStop(){
		super.postStop();
		_ServerLauncher.postStop_41(getServer());
	}

	public boolean preStart(){
		// A veto from the base preStart skips the 4.1 helper and stops the start by returning
		// false.
		if ( !super.preStart() ){
			return false;
		}
		_ServerLauncher.preStart_41( this,getServer() );
		return true;
	}

	/**
	 * Build the <J2EE server dir>/conf/server.xml file.
	 *  利用 _ServerLauncher 生成 <Web Module Context> Elements
	 */
	protected Element engineElement() {
		Element engine = super.engineElement();
		Element defaultContext = _ServerLauncher.generateDefaultContextElement_41(this,xmlDoc);
		// An empty default context is dropped; otherwise it goes first under the engine, or is
		// appended when the engine has no children, since insertBefore needs an existing reference
		// node.
		if ( defaultContext.getChildNodes().getLength() != 0 ) {
			if ( engine.getFirstChild() != null ) {
				engine.insertBefore(defaultContext, engine.getFirstChild());
			} else {
				engine.appendChild(defaultContext);
			}
		}
		return engine;
	}

	protected Element serverElement() {
		Element server = super.serverElement();
		Element globalNamingResources = _ServerLauncher.generateGlobalNamingResourcesElement_41(this,xmlDoc);
		// Same placement rule as in engineElement: an empty element is dropped, otherwise it is
		// placed first under the server element, or appended when the server element is empty.
		if ( globalNamingResources.getChildNodes().getLength() != 0 ) {
			if ( server.getFirstChild() != null ) {
				server.insertBefore(globalNamingResources, server.getFirstChild());
			} else {
				server.appendChild(globalNamingResources);
			}
		}
		return server;
	}

}

/*
 * Keeps one ProcessPanel tab per catalog name, with a map from catalog name to panel that must
 * stay in step with the tabs. addCatalog is the single entry for creating panels: it reuses an
 * existing panel or builds, registers and adds a new one, and always selects it. startProcess,
 * insertMessage and setActiveCatalog all find panels through that map. clearAll and
 * removeCatalogsWithoutMessages remove tabs and map entries together.
 */
package tw.net.garnera.jbtool.common.ide.console;

import java.util.HashMap;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.JTabbedPane;

public class ConsoleCategory extends JTabbedPane
{
    /**
     * Catalog name to its ProcessPanel; lookups go through this map rather than the tab list, so
     * every tab added or removed must be mirrored here.
     */
    private HashMap     processPanels  =  new HashMap();
    private String      category       =  null;
    
    public ConsoleCategory(String category)
    {
        this.category  =  category;
        
        try 
        {
            jbInit();
        } 
        catch (Exception ex) 
        {
            ex.printStackTrace();
        }
    }
    
    /**
     * A catalog that already exists is only selected and returned, and the given icon is ignored;
     * otherwise the new panel gets this pane as its owner, is stored under the catalog name, and
     * becomes a selected tab.
     */
    public ProcessPanel addCatalog(String catalog, Icon icon)
    {
        ProcessPanel    processPanel  = getProcessPanel(catalog);
        
        if (processPanel != null)
        {
            setSelectedComponent(processPanel);
            return processPanel;
        }
        
        processPanel = new ProcessPanel(category, catalog, this, icon);
        
        processPanels.put(catalog,  processPanel);
        
        addTab(catalog, icon, processPanel);
        
        setSelectedComponent(processPanel);
        
        return processPanel;
    }
    
    /**
     * Attaches the process to the new or reused panel without starting it.
     */
    public ProcessPanel addCatalog(String name, Icon icon, Process process)
    {
        ProcessPanel    processPanel  = addCatalog(name, icon);
        
        processPanel.setProcess(process);
        
        return processPanel;
    }

    public void clearAll()
    {
        // With no tabs there is nothing to clear, so the map is left as it is.
        if (getComponentCount() > 0)
        {
            removeAll();      
            processPanels.clear();
        }
    }

    public void insertMessage(String catalog, String message)
    {
        ProcessPanel    processPanel  = getProcessPanel(catalog);

        if (processPanel != null)
        {
            setSelectedComponent(processPanel);
            processPanel.insertMessage(message);
        }
    }
    
    public void removeCatalogsWithoutMessages()
    {
        // iterate over a copy so that entries can be removed from the map
        Iterator    iterator  = ((HashMap)processPanels.clone()).keySet().iterator();
        
        while (iterator.hasNext())
        {
          String        catalog       = (String)iterator.next();
          ProcessPanel  processPanel  = (ProcessPanel)processPanels.get(catalog); 
          
          // A panel whose hasMessage returns false loses both its map entry and its tab; panels
          // with messages stay.
          if (processPanel.hasMessage() == false)
          {
              processPanels.remove(catalog);
              
              remove(processPanel);
          }
        }
    }
    
    public void setActiveCatalog(String catalog)
    {
        ProcessPanel    processPanel  = getProcessPanel(catalog);
        
        if (processPanel != null)
            setSelectedComponent(processPanel);
    }

    /**
     * Reuses the catalog's panel if one exists, otherwise creates one with no icon, then returns
     * whatever start reports.
     */
    public boolean startProcess(String catalog)
    {
        ProcessPanel  processPanel    = addCatalog(catalog, null);
        
        return processPanel.start();
    }

    public boolean startProcess(String catalog, Process process)
    {
        // Creates or reuses the panel and attaches the process before starting it.
        ProcessPanel  processPanel  = addCatalog(catalog, null, process);
        
        processPanel.setProcess(process);
        
        return processPanel.start();
    }

    private ProcessPanel getProcessPanel(String catalog)
    {
        return (ProcessPanel)processPanels.get(catalog);
    }
    
    private void jbInit() throws Exception
    {
    }
}

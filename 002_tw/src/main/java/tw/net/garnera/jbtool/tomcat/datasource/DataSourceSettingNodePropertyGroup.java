/*
 * Declares the property keys, default values and help texts for a Tomcat data source setting node,
 * and parses its connection properties text. Each NodeProperty or NodePropertyExt is a shared
 * static handle through which callers read and write a given node's value. The select action uses
 * Select this way, and getConnectionProperties uses ConnectionProperties. Each NodePropertyExt
 * carries one help string, taken at class initialisation from IOUtil.getResourceAsString for an
 * HTML path built from TOOLTIP_NAME. The Properties array lists the connection settings in a fixed
 * order and leaves out Comment and Select.
 */
package tw.net.garnera.jbtool.tomcat.datasource;

import com.borland.primetime.properties.NodeBooleanProperty;
import com.borland.primetime.properties.NodeProperty;

import java.io.StringReader;
import java.text.MessageFormat;
import java.util.Properties;

import tw.net.garnera.jbtool.common.properties.NodePropertyExt;
import tw.net.garnera.util.IOUtil;

public class DataSourceSettingNodePropertyGroup {
  /**
   * Unlike every other key here, this one uses the group name "DataSource" rather than
   * "DataSourceSetting", and it is not in the Properties array.
   */
  public static NodeProperty Comment = new NodeProperty( "DataSource", "Comment", "" );
  /**
   * Marks the setting in use: DataSourceSettingNodeSelectAction sets it to true and reports itself
   * disabled while it is true. It has no help text and is left out of the Properties array.
   */
  public static NodeBooleanProperty Select = new NodeBooleanProperty( "DataSourceSetting", "select", false );
  /**
   * Its default is a class name string, the commons-dbcp BasicDataSourceFactory. It is the only
   * entry in the Properties array without a help text.
   */
  public static NodeProperty Factory = new NodeProperty( "DataSourceSetting", "factory", "org.apache.commons.dbcp.BasicDataSourceFactory" );

  /**
   * {0} is replaced by the property name. For example, "maxWait" gives
   * /tw/net/garnera/jbtool/tomcat/datasource/html/maxWait.htm.
   */
  private static final String TOOLTIP_NAME  = "/tw/net/garnera/jbtool/tomcat/datasource/html/{0}.htm";
  public static final String DATABASE_PROPERTY_PAGE_TITLE = "Database Settings";
  public static final String POOL_PROPERTY_PAGE_TITLE = "Connection Pool Parameters";

  /**
   * Every NodePropertyExt below follows this pattern: group "DataSourceSetting", a key, a default
   * string, and a one-element array with the help text for that key. The key also names the
   * resource, so "username" reads /tw/net/garnera/jbtool/tomcat/datasource/html/username.htm, and
   * renaming a key changes which help file is loaded.
   */
  public static NodePropertyExt Username = new NodePropertyExt( "DataSourceSetting", "username", "" ,
    new String[]
    {
      IOUtil.getResourceAsString( MessageFormat.format( TOOLTIP_NAME, new Object[] { "username" } ) )
    } );

  public static NodePropertyExt Password = new NodePropertyExt( "DataSourceSetting", "password", "" ,
    new String[]
    {
      IOUtil.getResourceAsString( MessageFormat.format( TOOLTIP_NAME, new Object[] { "password" } ) )
    } );

  public static NodePropertyExt Url = new NodePropertyExt( "DataSourceSetting", "url", "" ,
    new String[]
    {
      IOUtil.getResourceAsString( MessageFormat.format( TOOLTIP_NAME, new Object[] { "url" } ) )
    } );

  public static NodePropertyExt DriverClassName = new NodePropertyExt( "DataSourceSetting", "driverClassName", "" ,
    new String[]
    {
      IOUtil.getResourceAsString( MessageFormat.format( TOOLTIP_NAME, new Object[] { "driverClassName" } ) )
    } );

  public static NodePropertyExt ConnectionProperties = new NodePropertyExt( "DataSourceSetting", "connectionProperties", "" ,
    new String[]
    {
      IOUtil.getResourceAsString( MessageFormat.format( TOOLTIP_NAME, new Object[] { "connectionProperties" } ) )
    } );

  public static NodePropertyExt DefaultAutoCommit = new NodePropertyExt( "DataSourceSetting", "defaultAutoCommit", "true" ,
    new String[]
    {
      IOUtil.getResourceAsString( MessageFormat.format( TOOLTIP_NAME, new Object[] { "defaultAutoCommit" } ) )
    } );

  /**
   * The default here is the phrase "driver default", not "true" or "false", so this value is not
   * always a boolean string. DefaultTransactionIsolation has the same default.
   */
  public static NodePropertyExt DefaultReadOnly = new NodePropertyExt( "DataSourceSetting", "defaultReadOnly", "driver default" ,
    new String[]
    {
      IOUtil.getResourceAsString( MessageFormat.format( TOOLTIP_NAME, new Object[] { "defaultReadOnly" } ) )
    } );

  public static NodePropertyExt DefaultTransactionIsolation = new NodePropertyExt( "DataSourceSetting", "defaultTransactionIsolation", "driver default" ,
    new String[]
    {
      IOUtil.getResourceAsString( MessageFormat.format( TOOLTIP_NAME, new Object[] { "defaultTransactionIsolation" } ) )
    } );

  public static NodePropertyExt DefaultCatalog = new NodePropertyExt( "DataSourceSetting", "defaultCatalog", "" ,
    new String[]
    {
      IOUtil.getResourceAsString( MessageFormat.format( TOOLTIP_NAME, new Object[] { "defaultCatalog" } ) )
    } );

  public static NodePropertyExt InitialSize = new NodePropertyExt( "DataSourceSetting", "initialSize", "0" ,
    new String[]
    {
      IOUtil.getResourceAsString( MessageFormat.format( TOOLTIP_NAME, new Object[] { "initialSize" } ) )
    } );

  public static NodePropertyExt MaxActive = new NodePropertyExt( "DataSourceSetting", "maxActive", "8" ,
    new String[]
    {
      IOUtil.getResourceAsString( MessageFormat.format( TOOLTIP_NAME, new Object[] { "maxActive" } ) )
    } );

  public static NodePropertyExt MaxIdle = new NodePropertyExt( "DataSourceSetting", "maxIdle", "8" ,
    new String[]
    {
      IOUtil.getResourceAsString( MessageFormat.format( TOOLTIP_NAME, new Object[] { "maxIdle" } ) )
    } );

  public static NodePropertyExt MinIdle = new NodePropertyExt( "DataSourceSetting", "minIdle", "0" ,
    new String[]
    {
      IOUtil.getResourceAsString( MessageFormat.format( TOOLTIP_NAME, new Object[] { "minIdle" } ) )
    } );

  public static NodePropertyExt MaxWait = new NodePropertyExt( "DataSourceSetting", "maxWait", "-1" ,
    new String[]
    {
      IOUtil.getResourceAsString( MessageFormat.format( TOOLTIP_NAME, new Object[] { "maxWait" } ) )
    } );

  public static NodePropertyExt ValidationQuery = new NodePropertyExt( "DataSourceSetting", "validationQuery", "" ,
    new String[]
    {
      IOUtil.getResourceAsString( MessageFormat.format( TOOLTIP_NAME, new Object[] { "validationQuery" } ) )
    } );

  public static NodePropertyExt TestOnBorrow = new NodePropertyExt( "DataSourceSetting", "testOnBorrow", "true" ,
    new String[]
    {
      IOUtil.getResourceAsString( MessageFormat.format( TOOLTIP_NAME, new Object[] { "testOnBorrow" } ) )
    } );

  public static NodePropertyExt TestOnReturn = new NodePropertyExt( "DataSourceSetting", "testOnReturn", "false" ,
    new String[]
    {
      IOUtil.getResourceAsString( MessageFormat.format( TOOLTIP_NAME, new Object[] { "testOnReturn" } ) )
    } );

  public static NodePropertyExt TestWhileIdle = new NodePropertyExt( "DataSourceSetting", "testWhileIdle", "false" ,
    new String[]
    {
      IOUtil.getResourceAsString( MessageFormat.format( TOOLTIP_NAME, new Object[] { "testWhileIdle" } ) )
    } );

  public static NodePropertyExt TimeBetweenEvictionRunsMillis = new NodePropertyExt( "DataSourceSetting", "timeBetweenEvictionRunsMillis", "-1" ,
    new String[]
    {
      IOUtil.getResourceAsString( MessageFormat.format( TOOLTIP_NAME, new Object[] { "timeBetweenEvictionRunsMillis" } ) )
    } );

  public static NodePropertyExt NumTestsPerEvictionRun = new NodePropertyExt( "DataSourceSetting", "numTestsPerEvictionRun", "3" ,
    new String[]
    {
      IOUtil.getResourceAsString( MessageFormat.format( TOOLTIP_NAME, new Object[] { "numTestsPerEvictionRun" } ) )
    } );

  /**
   * 1800000 milliseconds is 30 minutes (1800000 / 60000).
   */
  public static NodePropertyExt MinEvictableIdleTimeMillis = new NodePropertyExt( "DataSourceSetting", "minEvictableIdleTimeMillis", "1800000" ,
    new String[]
    {
      IOUtil.getResourceAsString( MessageFormat.format( TOOLTIP_NAME, new Object[] { "minEvictableIdleTimeMillis" } ) )
    } );

  public static NodePropertyExt PoolPreparedStatements = new NodePropertyExt( "DataSourceSetting", "poolPreparedStatements", "false" ,
    new String[]
    {
      IOUtil.getResourceAsString( MessageFormat.format( TOOLTIP_NAME, new Object[] { "poolPreparedStatements" } ) )
    } );

  public static NodePropertyExt MaxOpenPreparedStatements = new NodePropertyExt( "DataSourceSetting", "maxOpenPreparedStatements", "0" ,
    new String[]
    {
      IOUtil.getResourceAsString( MessageFormat.format( TOOLTIP_NAME, new Object[] { "maxOpenPreparedStatements" } ) )
    } );

  public static NodePropertyExt AccessToUnderlyingConnectionAllowed = new NodePropertyExt( "DataSourceSetting", "accessToUnderlyingConnectionAllowed", "false" ,
    new String[]
    {
      IOUtil.getResourceAsString( MessageFormat.format( TOOLTIP_NAME, new Object[] { "accessToUnderlyingConnectionAllowed" } ) )
    } );

  public static NodePropertyExt RemoveAbandoned = new NodePropertyExt( "DataSourceSetting", "removeAbandoned", "false" ,
    new String[]
    {
      IOUtil.getResourceAsString( MessageFormat.format( TOOLTIP_NAME, new Object[] { "removeAbandoned" } ) )
    } );

  public static NodePropertyExt RemoveAbandonedTimeout = new NodePropertyExt( "DataSourceSetting", "removeAbandonedTimeout", "300" ,
    new String[]
    {
      IOUtil.getResourceAsString( MessageFormat.format( TOOLTIP_NAME, new Object[] { "removeAbandonedTimeout" } ) )
    } );

  public static NodePropertyExt LogAbandoned = new NodePropertyExt( "DataSourceSetting", "logAbandoned", "false" ,
    new String[]
    {
      IOUtil.getResourceAsString( MessageFormat.format( TOOLTIP_NAME, new Object[] { "logAbandoned" } ) )
    } );

  /**
   * Holds Factory and each NodePropertyExt declared above, in that order, but not Comment or
   * Select; a new key appears here only if it is also added to this list. The field is named
   * Properties, yet the return types below still mean java.util.Properties, because Java resolves
   * type names and field names separately.
   */
  public static NodeProperty[] Properties = new NodeProperty[]
    {
    Factory,
    Username,
    Password,
    Url,
    DriverClassName,
    ConnectionProperties,
    DefaultAutoCommit,
    DefaultReadOnly,
    DefaultTransactionIsolation,
    DefaultCatalog,
    InitialSize,
    MaxActive,
    MaxIdle,
    MinIdle,
    MaxWait,
    ValidationQuery,
    TestOnBorrow,
    TestOnReturn,
    TestWhileIdle,
    TimeBetweenEvictionRunsMillis,
    NumTestsPerEvictionRun,
    MinEvictableIdleTimeMillis,
    PoolPreparedStatements,
    MaxOpenPreparedStatements,
    AccessToUnderlyingConnectionAllowed,
    RemoveAbandoned,
    RemoveAbandonedTimeout,
    LogAbandoned
    };

  /**
   * Reads the ConnectionProperties text stored on the given node and hands it to the String
   * overload below.
   */
  public static Properties getConnectionProperties( DataSourceSettingNode dataSourceSettingNode ) {
    return getConnectionProperties( ConnectionProperties.getValue( dataSourceSettingNode ) );
  }

  /**
   * Turns text such as "user=sa;ssl=true" into a Properties holding user→sa and ssl→true. Every
   * ';' becomes a line break, so a ';' inside a value splits it too: "a=1;b=x;y" gives a→1, b→x
   * and a key y with an empty value. Null text gives an empty Properties.
   */
  public static Properties getConnectionProperties( String propText ) {
    Properties p = new Properties();
    try {
      // entries are separated by ';', turn them into one entry per line
      if ( propText != null )
        p.load( new StringReader( propText.replace( ';', '\n' ) ) );
    }
    catch ( Exception ex ) {}
    // If load throws, for instance IllegalArgumentException on a malformed Unicode escape, the
    // empty catch means the caller still gets back the entries loaded before the failing line.
    return p;
  }
}

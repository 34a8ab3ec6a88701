/*
 * Opens JDBC connections using settings from PsConfig, so configuration must be loaded before the
 * first call. The driver class named by JDBCDRIVER is loaded once per process, guarded by a shared
 * flag. Each call then opens a fresh Connection wrapped in a PsDbConn, which the caller owns and
 * must close.
 */
import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

public class PsDbMgr
{

// L'initialisateur JDBC
private static boolean isInitialized=false;

// Crée une nouvelle connection et initialise le classDriver
public static PsDbConn newConnection() throws SQLException
 {

  if (!isInitialized)
   {
    PsDebug.log("JdbcDriver loading: "+PsConfig.get("JDBCDRIVER"));
    // The flag is set before the class load, so a missing driver is logged once and not retried;
    // the connect call below then reports the failure.
    isInitialized=true;
    try {Class.forName(PsConfig.get("JDBCDRIVER"));}
    catch (ClassNotFoundException e)
      {
       PsDebug.fail("PsDbMgr.newConnection: "+e.getMessage());
      };
    PsDebug.log("JdbcDriver loaded");
   };
  PsDebug.log("Jdbc connecting to "+PsConfig.get("JDBCDNS"));
  // The URL, user and password come from JDBCDNS, JDBCLOGIN and JDBCPASSWD; a connect failure
  // propagates as an SQLException.
  Connection conn=DriverManager.getConnection(PsConfig.get("JDBCDNS"),
                                   PsConfig.get("JDBCLOGIN"),
                                   PsConfig.get("JDBCPASSWD"));
  PsDbConn retConn=new PsDbConn(conn);
  PsDebug.log("Jdbc Connection Opened");
  return retConn;
 };
 
 
 public static PsDbConn newConnectionFromAlias(String pAlias ) throws SQLException
     {
        try{
             if (!isInitialized)
             {  PsDebug.log("JdbcDriver loading: "+PsConfig.get("JDBCDRIVER"));
                isInitialized=true;
                try {Class.forName(PsConfig.get("JDBCDRIVER"));}
                 catch (ClassNotFoundException e)
                   {
                    PsDebug.fail("PsDbMgr.newConnection: "+e.getMessage());
                   };
                PsDebug.log("JdbcDriver loaded");
             };
         Properties props = new Properties();
         // alias.ini is a properties file mapping alias names to JDBC URLs and is reread on every
         // call; the login and password still come from PsConfig.
         FileInputStream aliasFile=new FileInputStream("alias.ini");
         try {props.load(aliasFile);}
         finally {aliasFile.close();}
         String dns=props.getProperty(pAlias);
         PsDebug.log("Jdbc connecting to "+dns);
         Connection conn=DriverManager.getConnection(dns,
                                          PsConfig.get("JDBCLOGIN"),
                                          PsConfig.get("JDBCPASSWD"));
         return new PsDbConn(conn);
        }
        catch(Exception ex)
         {
            // Any failure, including an unknown alias or an unreadable file, is logged and turned
            // into a null return.
            PsDebug.log(ex.getMessage());
            return null;
         }
     }
 
}

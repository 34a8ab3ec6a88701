import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.ResultSet;
import org.junit.BeforeClass;

/**
 * Writes config.ini for the pstest database made by db/setup, starts PsApp and loads fixture.sql
 * before each test class.
 */
public class PsTestBase
{

@BeforeClass
public static void loadFixture() throws Exception
  {
   setConfig();
   // config.ini is written before PsApp.init, so the run starts on the pstest settings.
   PsConfig.save(null);
   PsApp.init();
   InputStream in=PsTestBase.class.getResourceAsStream("/fixture.sql");
   String sql=new String(in.readAllBytes(),StandardCharsets.UTF_8);
   PsDbConn conn=PsDbMgr.newConnection();
   // Statements are split only on a semicolon that ends a line. A semicolon inside a line stays
   // part of its statement.
   for (String query : sql.split(";\n"))
     conn.sqlExec(query);
  }

public static void setConfig()
  {
   PsConfig.set("JDBCDRIVER","org.mariadb.jdbc.Driver");
   PsConfig.set("JDBCDNS","jdbc:mariadb://localhost:3306/pstest");
   PsConfig.set("JDBCLOGIN","psuser");
   PsConfig.set("JDBCPASSWD","pspass");
   PsConfig.set("DEBUG","0");
  }

// First column of the first row of pQuery, or null when there is no row
public static String queryValue(String pQuery) throws Exception
  {
   PsDbConn conn=PsDbMgr.newConnection();
   ResultSet rs=conn.sqlQueryR(pQuery);
   String value=rs.next() ? rs.getString(1) : null;
   // The connection is closed here so that queryValue itself never shows up in leftOpen.
   conn.conn.close();
   return value;
  }

// Connections opened after connection mark (a connection_id()) that are still open
public static int leftOpen(String mark) throws Exception
  {
   // id>mark keeps only connections opened after the mark, and id<>connection_id() drops the one
   // running this count.
   return Integer.parseInt(queryValue("SELECT count(*) FROM information_schema.processlist WHERE id>"+mark+" AND id<>connection_id()"));
  }

}

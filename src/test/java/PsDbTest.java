/*
 * Exercises the PsDbMgr and PsDbConn layer against the pstest fixture. It covers a connection
 * opened from the config settings or from an alias in alias.ini, counter values from nextVal, and
 * SQL string escaping with cnv_sql. It also checks the ids PsIdMapper gives to strings.
 */
import static org.junit.Assert.*;
import java.io.FileWriter;
import java.sql.ResultSet;
import org.junit.Test;

public class PsDbTest extends PsTestBase
{

@Test
public void connectionFromSettings() throws Exception
  {
   ResultSet rs=PsDbMgr.newConnection().sqlQueryR("SELECT login FROM pemployee WHERE emplid=1");
   assertTrue(rs.next());
   assertEquals("jdupont",rs.getString("login"));
  }

@Test
public void connectionFromAlias() throws Exception
  {
   FileWriter alias=new FileWriter("alias.ini");
   // alias.ini maps an alias name to a JDBC URL, one name=url per line.
   alias.write("psalias=jdbc:mariadb://localhost:3306/pstest\n");
   alias.close();
   ResultSet rs=PsDbMgr.newConnectionFromAlias("psalias").sqlQueryR("SELECT login FROM pemployee WHERE emplid=2");
   assertTrue(rs.next());
   assertEquals("mmartin",rs.getString("login"));
   // An alias missing from the file gives null, not an exception.
   assertNull(PsDbMgr.newConnectionFromAlias("unknown"));
  }

@Test
public void nextValCountsAndStores() throws Exception
  {
   PsDbConn conn=PsDbMgr.newConnection();
   int first=conn.nextVal("PCLSIDMAPPER");
   // Each call returns the previous value plus one and stores it in pidentity.
   assertEquals(first+1,conn.nextVal("PCLSIDMAPPER"));
   assertEquals(String.valueOf(first+1),queryValue("SELECT idv FROM pidentity WHERE idname='PCLSIDMAPPER'"));
  }

@Test
public void cnvSqlRoundTrips() throws Exception
  {
   // Mixes a quote, lone backslashes and a backslash-quote pair; all of them must survive the
   // round trip unchanged.
   String value="l'a\\b\\'c";
   PsDbMgr.newConnection().sqlExec("INSERT INTO pemployee (emplid,fname) VALUES (99,'"+PsDbConn.cnv_sql(value)+"')");
   assertEquals(value,queryValue("SELECT fname FROM pemployee WHERE emplid=99"));
  }

@Test
public void idMapperKeepsIds()
  {
   int id=PsIdMapper.getId("{clsid-a}");
   assertTrue(id>0);
   assertEquals(id,PsIdMapper.getId("{clsid-a}"));
   assertNotEquals(id,PsIdMapper.getId("{clsid-b}"));
   // An empty string maps to 0.
   assertEquals(0,PsIdMapper.getId(""));
  }

}

/*
 * Checks three things about PsConfig: it writes its key table to a file and reads it back, loading
 * sets PsDebug.debugMode from the DEBUG key, and a missing file leaves the table unchanged.
 */
import static org.junit.Assert.*;
import org.junit.Test;

public class PsConfigTest extends PsTestBase
{

@Test
public void savedSettingsLoadBack()
  {
   PsConfig.set("JDBCLOGIN","someone");
   assertTrue(PsConfig.save("test-config.ini"));
   // reset empties the table, so an unset key reads as an empty string.
   PsConfig.reset();
   assertEquals("",PsConfig.get("JDBCLOGIN"));
   assertTrue(PsConfig.load("test-config.ini"));
   assertEquals("someone",PsConfig.get("JDBCLOGIN"));
   assertEquals("org.mariadb.jdbc.Driver",PsConfig.get("JDBCDRIVER"));
   // Restores the pstest settings so later tests connect as before.
   setConfig();
  }

@Test
public void debugKeySwitchesMode()
  {
   PsConfig.set("DEBUG","1");
   PsConfig.save("test-config.ini");
   PsConfig.load("test-config.ini");
   assertTrue(PsDebug.debugMode);
   PsConfig.set("DEBUG","0");
   PsConfig.save("test-config.ini");
   PsConfig.load("test-config.ini");
   assertFalse(PsDebug.debugMode);
  }

@Test
public void missingFileKeepsTable()
  {
   assertFalse(PsConfig.load("no-such-config.ini"));
   assertEquals("psuser",PsConfig.get("JDBCLOGIN"));
  }

}

/*
 * Checks PsAuthentication.logon against the fixture employees. A good password fills the id,
 * login, names, email and role; a bad password or an unknown login returns false. Each test
 * records the current connection id first and ends by asserting that no connection opened since
 * then is still open.
 */
import static org.junit.Assert.*;
import org.junit.Test;

public class PsAuthenticationTest extends PsTestBase
{

@Test
public void logonFillsEmployee() throws Exception
  {
   String mark=queryValue("SELECT connection_id()");
   PsAuthentication auth=new PsAuthentication();
   assertTrue(auth.logon("jdupont","secret"));
   assertEquals(1,auth.getId());
   assertEquals("jdupont",auth.getLogin());
   assertEquals("Jean",auth.getFname());
   assertEquals("Dupont",auth.getLname());
   assertEquals("jean.dupont@example.com",auth.getEmail());
   assertEquals(1,auth.getRole());
   // A login with a domain prefix before a backslash is accepted.
   assertTrue(auth.logon("dom\\jlegrand","secret"));
   assertEquals(0,leftOpen(mark));
  }

@Test
public void logonRefusesWrongPasswordOrLogin() throws Exception
  {
   String mark=queryValue("SELECT connection_id()");
   PsAuthentication auth=new PsAuthentication();
   assertFalse(auth.logon("jdupont","autre"));
   // After a failed logon the id reads -1.
   assertEquals(-1,auth.getId());
   assertFalse(auth.logon("nobody","secret"));
   // A trailing backslash with nothing after it is refused.
   assertFalse(auth.logon("jdupont\\","secret"));
   assertEquals(0,leftOpen(mark));
  }

}

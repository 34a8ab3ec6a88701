import static org.junit.Assert.*;
import org.junit.Test;

public class PsAuthenticationTest extends PsTestBase
{

@Test
public void logonFillsEmployee()
  {
   PsAuthentication auth=new PsAuthentication();
   assertTrue(auth.logon("jdupont","secret"));
   assertEquals(1,auth.getId());
   assertEquals("jdupont",auth.getLogin());
   assertEquals("Jean",auth.getFname());
   assertEquals("Dupont",auth.getLname());
   assertEquals("jean.dupont@example.com",auth.getEmail());
   assertEquals(1,auth.getRole());
  }

@Test
public void logonRefusesWrongPasswordOrLogin()
  {
   PsAuthentication auth=new PsAuthentication();
   assertFalse(auth.logon("jdupont","autre"));
   assertEquals(-1,auth.getId());
   assertFalse(auth.logon("nobody","secret"));
  }

}

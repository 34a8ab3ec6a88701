/*
 * Checks workgroup queries on the fixture. Subgroups are listed depth first, and an employee may
 * run or start processes through their workgroups. Process lists are sorted before comparing, so
 * only their contents count.
 */
import static org.junit.Assert.*;
import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;
import org.junit.Test;

public class PsWorkGroupTest extends PsTestBase
{

@Test
public void subWorkGroupsDepthFirst()
  {
   // Depth first: 2, then its child 4, then 3.
   assertEquals(Arrays.asList(2,4,3),new PsWorkGroup().listSubWorkGroup(1));
   assertTrue(new PsWorkGroup().listSubWorkGroup(5).isEmpty());
  }

@Test
public void grantedProcesses() throws Exception
  {
   String mark=queryValue("SELECT connection_id()");
   PsWorkGroup wg=new PsWorkGroup();
   assertEquals(Arrays.asList(10,11,12,13,14),sorted(wg.listProcAllGranted("jdupont")));
   assertEquals(Arrays.asList(10,12,14),sorted(wg.listProcStartGranted("jdupont")));
   assertEquals(Arrays.asList(11,14),sorted(wg.listProcAllGranted("mmartin")));
   // A one-element list needs no sorting.
   assertEquals(Arrays.asList(14),wg.listProcStartGranted("mmartin"));
   assertEquals(0,leftOpen(mark));
  }

private static Vector sorted(Vector v)
  {
   // Sorts in place and returns the same Vector.
   Collections.sort(v);
   return v;
  }

}

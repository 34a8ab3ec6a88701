/*
 * Drives PsWf workflow calls on the fixture model and checks the rows they write. These cover the
 * status tables, pproctrans work items, deliverable state, lateral deliverables, double signatures
 * and completion lists. Each test uses its own case ids, so no test reads another's rows. Before
 * each test the current connection id is stored; afterwards, no connection opened since then may
 * still be open.
 */
import static org.junit.Assert.*;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PsWfTest extends PsTestBase
{

/**
 * Connection id taken before the test; connections with a higher id belong to the test.
 */
private String mark;

@Before
public void markConnections() throws Exception
  {
   mark=queryValue("SELECT connection_id()");
  }

// Each method closes the connections it opens
@After
public void noConnectionLeftOpen() throws Exception
  {
   assertEquals(0,leftOpen(mark));
  }

private static String transRow(int procid, int caseid) throws Exception
  {
   // Packs statusid, emplid, chiefflag and procidsrc of one work item into a comma-separated
   // string such as "0,1,0,-1".
   return queryValue("SELECT concat_ws(',',statusid,emplid,chiefflag,procidsrc) FROM pproctrans WHERE procid="+procid+" AND caseid="+caseid);
  }

@Test
public void lateralReturn()
  {
   // Lateral deliverable 103 out of process 10 comes back as 102; 0 means there is no lateral
   // return.
   assertEquals(102,PsWf.getLateralReturn(10,103));
   assertEquals(0,PsWf.getLateralReturn(11,104));
  }

@Test
public void delivFigures()
  {
   assertEquals(25.0,PsWf.percentageDeliv(101),0.001);
   assertEquals(2,PsWf.delivNbrReferences(101));
   assertEquals(1,PsWf.delivNbrInformations(101));
  }

@Test
public void statusRecords() throws Exception
  {
   PsWf.setInfoStatus(20,10,1,1,7);
   PsWf.setReferenceStatus(20,10,1,44564481,7);
   PsWf.setRulesStatus(20,10,1,5,7);
   PsWf.setTaskStatus(20,10,1,7);
   PsWf.setSystemStatus(20,10,1,3,42);
   PsWf.setDecisionStatus(20,10,1,7);
   assertEquals("7",queryValue("SELECT infostateid FROM pinfostatus WHERE caseid=20 AND emplid=1 AND active=1"));
   assertEquals("7",queryValue("SELECT refstateid FROM preferencestatus WHERE caseid=20 AND attrid=44564481"));
   assertEquals("7",queryValue("SELECT rulestateid FROM prulesstatus WHERE caseid=20 AND ruleid=5"));
   assertEquals("7",queryValue("SELECT tskstateid FROM ptaskstatus WHERE caseid=20 AND procid=10"));
   assertEquals("42",queryValue("SELECT value FROM psystemstatus WHERE caseid=20 AND systemstateid=3"));
   assertEquals("7",queryValue("SELECT decstateid FROM pdecisionstatus WHERE caseid=20 AND transid=1"));
  }

@Test
public void workitemStatus() throws Exception
  {
   PsWf.doChiefReturn(80,12,1,9);
   // A chief return gives employee 9 a work item with status 0, chiefflag 1 and procidsrc -1.
   assertEquals("0,9,1,-1",transRow(12,80));
   // With a first argument of 1, only one work item of process 13 gets status 7.
   PsWf.doChangeStatusTrans(1,70,13,1,5,7);
   assertEquals("1",queryValue("SELECT count(*) FROM pproctrans WHERE procid=13 AND statusid=7"));
   // With 0, all three work items of process 13 get status 8 and employee 6.
   PsWf.doChangeStatusTrans(0,70,13,1,6,8);
   assertEquals("3",queryValue("SELECT count(*) FROM pproctrans WHERE procid=13 AND statusid=8 AND emplid=6"));
  }

@Test
public void sendSimpleDeliv() throws Exception
  {
   PsWf.doSendDeliv(30,10,1,1,101,0);
   // A simple send opens process 11 for employee 1 with status 0, no chief flag and procidsrc -1.
   // It records 10 as the sender and sets the deliverable's state to 1.
   assertEquals("0,1,0,-1",transRow(11,30));
   assertEquals("10",queryValue("SELECT procidfrom FROM pproctransfrom WHERE procid=11 AND caseid=30"));
   assertEquals("1",queryValue("SELECT state FROM pdelivstatus WHERE caseid=30 AND procid=10 AND delivid=101"));
  }

@Test
public void sendLateralDeliv() throws Exception
  {
   // A last argument of 1 makes the send lateral. Process 12 gets a work item with source 10,
   // deliverable 103 stays at state 0, and an open lateral row (openclose 0) waits for 102 from
   // process 10.
   PsWf.doSendDeliv(31,10,1,1,103,1);
   assertEquals("0,1,0,10",transRow(12,31));
   assertEquals("0",queryValue("SELECT state FROM pdelivstatus WHERE caseid=31 AND delivid=103"));
   assertEquals("10,102,0",queryValue("SELECT concat_ws(',',procid,delivid,openclose) FROM pdelivlateralstate WHERE caseid=31"));
   // Sending 102 back from process 12 closes the lateral row.
   PsWf.doSendDeliv(31,12,1,1,102,0);
   assertEquals("1",queryValue("SELECT openclose FROM pdelivlateralstate WHERE caseid=31"));
  }

@Test
public void doubleSignature() throws Exception
  {
   // Process 10 takes a single signature and goes straight to status 5.
   PsWf.doSign(61,10,1,7,1);
   assertEquals("5",queryValue("SELECT statusid FROM pproctrans WHERE procid=10 AND caseid=61"));
   // Process 11 needs two signatures. The first gives status 6; a second by another employee gives
   // status 98, hands the item to that employee and sets signstate 2.
   PsWf.doSign(60,11,1,7,1);
   assertEquals("6",queryValue("SELECT statusid FROM pproctrans WHERE procid=11 AND caseid=60"));
   PsWf.doSign(60,11,1,8,1);
   assertEquals("98,8",queryValue("SELECT concat_ws(',',statusid,emplid) FROM pproctrans WHERE procid=11 AND caseid=60"));
   assertEquals("7,8,2",queryValue("SELECT concat_ws(',',signempl1,signempl2,signstate) FROM pdoublesign WHERE caseid=60"));
  }

@Test
public void masterDelivFromCombination()
  {
   PsWf.doSendDeliv(40,11,1,1,105,0);
   // The result stays -1 until 102 from process 12 has also arrived.
   assertEquals(-1,PsWf.getMasterDelivFromCombination(1,10,40,1));
   PsWf.doSendDeliv(40,12,1,1,102,0);
   assertEquals(102,PsWf.getMasterDelivFromCombination(1,10,40,1));
  }

@Test
public void completionChecks()
  {
   PsWf.doSendDeliv(50,10,1,1,103,1);
   PsWf.doSendDeliv(50,12,1,1,102,0);
   assertEquals(Arrays.asList(102),PsWf.checkLateralCompletion(10,50,1));
   assertEquals(Arrays.asList(102),PsWf.checkDelivCompletion(12,50,1));
   // Case 51 has no sends, so both lists are empty.
   assertTrue(PsWf.checkLateralCompletion(10,51,1).isEmpty());
   assertTrue(PsWf.checkDelivCompletion(12,51,1).isEmpty());
  }

}

/*
 * Runs the Ps classes end to end against the psexample database. It writes the JDBC settings to
 * config.ini and starts PsApp, then inserts a small model: one employee, two workgroups, two
 * processes and one deliverable. It then tries two logons, lists the employee's granted processes,
 * prints the model's BPML, sends the deliverable and prints the resulting pproctrans rows. The
 * steps depend on this order: the settings are saved and PsApp is initialised before the first
 * connection is opened.
 */
import java.sql.ResultSet;

/**
 * Example caller of the Ps classes. Run it as the README says, after db/setup psexample.
 */
public class Example
{
public static void main(String[] args) throws Exception
  {
   System.out.println("1. writing config.ini");
   PsConfig.set("JDBCDRIVER","org.mariadb.jdbc.Driver");
   PsConfig.set("JDBCDNS","jdbc:mariadb://localhost:3306/psexample");
   PsConfig.set("JDBCLOGIN","psuser");
   PsConfig.set("JDBCPASSWD","pspass");
   PsConfig.set("DEBUG","0");
   // With null the settings go to config.ini, as the step message says; the tests pass their own
   // file name instead.
   PsConfig.save(null);
   PsApp.init();

   System.out.println("2. putting a small model into the database");
   PsDbConn conn=PsDbMgr.newConnection();
   conn.sqlExec("INSERT INTO pemployee VALUES (1,'jdoe',2,'John','Doe','jdoe@example.com')");
   // The password row stores the 32-character MD5 hex from PsMD5, not the plain password.
   conn.sqlExec("INSERT INTO pemppasswd VALUES (1,'"+PsMD5.encode("secret")+"')");
   conn.sqlExec("INSERT INTO pworkgroup VALUES (1,0,'Sales'),(2,1,'Orders')");
   // jdoe is mapped to both workgroups inserted on the line above.
   conn.sqlExec("INSERT INTO pempmap VALUES (1,'jdoe'),(2,'jdoe')");
   conn.sqlExec("INSERT INTO pmodel VALUES (1,'Ordering',3,now())");
   conn.sqlExec("INSERT INTO pproc VALUES (10,1,1,0,0),(11,2,1,1,0)");
   conn.sqlExec("INSERT INTO pdeliv VALUES (100,1,10,11,100,'Order',0)");
   conn.sqlExec("INSERT INTO ppdattr VALUES (10,0,1310721,'Entry',1),(11,0,1310721,'Approval',1),(100,0,1310721,'Order',1)");

   PsAuthentication auth=new PsAuthentication();
   System.out.println("3. logon jdoe/secret: "+auth.logon("jdoe","secret")+" ("+auth.getFname()+" "+auth.getLname()+", role "+auth.getRole()+")");
   System.out.println("   logon jdoe/wrong: "+auth.logon("jdoe","wrong"));

   System.out.println("4. processes granted to jdoe: "+new PsWorkGroup().listProcAllGranted("jdoe"));

   System.out.println("5. BPML of model 1:");
   System.out.print(PsBpml.genBpml(1));

   System.out.println("6. sending deliverable 100 from process 10 in case 1");
   // Case 1, sending process 10, then 1 and 1, deliverable 100 and a last argument of 0; the tests
   // pass 1 there for a lateral send.
   PsWf.doSendDeliv(1,10,1,1,100,0);
   // Lists every work item the send left in case 1, with the process it came from.
   ResultSet rs=conn.sqlQueryR("SELECT * FROM pproctrans WHERE caseid=1");
   while (rs.next())
     System.out.println("   pproctrans: procid "+rs.getInt("procid")+", caseid "+rs.getInt("caseid")+", transid "+rs.getInt("transid")+
                        ", statusid "+rs.getInt("statusid")+", emplid "+rs.getInt("emplid")+", from "+rs.getInt("procidsrc")+", "+rs.getString("transdate"));
  }
}

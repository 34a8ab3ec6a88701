import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class PsWf 
{
	/**
	 * Cache of every pdeliv row, loaded on the first getLateralReturn call and kept for the life
	 * of the class; rows added to pdeliv afterwards are not seen.
	 */
	private static Vector delivcache = null;

	/**
	 * Walks the deliverable graph from procoffset and returns the delivid of the edge that leads
	 * back into procstart, or 0 if no path gets there. The first step must use the lateral edge
	 * delivstart leaving procoffset; every later step follows only non-lateral edges. Each process
	 * is walked once, so a loop that misses procstart ends.
	 */
	private static int __getLateralReturn(int procstart, int procoffset, int delivstart, boolean fromlat, Vector walked) {
		int delivid = 0;
		PsDataDeliv deliv;

		if (walked.contains(new Integer(procoffset)))
			return 0;
		walked.addElement(new Integer(procoffset));
		for (int i = 0, n = delivcache.size(); i < n; i++) {
			deliv = (PsDataDeliv)delivcache.elementAt(i);
			// While fromlat is true, only the lateral row with delivid equal to delivstart
			// matches; after that, only rows with lateral 0 match.
			if (procoffset == deliv.procidsrc && (fromlat ? ((deliv.lateral==1)? deliv.delivid == delivstart : false) : (deliv.lateral==0))) {
				int procidtrg = deliv.procidtrg;
				PsDebug.log(" Walk thru lateral processes: "+deliv.delivname);
				// If this edge already ends at procstart, its own delivid is the answer; otherwise
				// the answer comes from the recursive walk.
				delivid = deliv.delivid;
				if (procidtrg != procstart)
					delivid = __getLateralReturn(procstart, procidtrg, delivstart, false, walked);
				// A zero from a branch means it never reached procstart, so the next edge is
				// tried.
				if (delivid > 0)
					return delivid;
			}
		}

		return 0;
	}

	public static int getLateralReturn(int procid, int delivid)
	{
		PsDebug.log("PsWf.getLateralReturn("+delivid+")");
		int retval = -1;
		try {
			if (delivcache == null) {
				PsDbConn conn = PsDbMgr.newConnection();
				ResultSet rs;
				Vector rows = new Vector();

				rs = conn.sqlQueryR("SELECT * FROM pdeliv");
				while (rs.next()) {
					rows.addElement(new PsDataDeliv(rs.getInt("delivid"), rs.getInt("modelid"), rs.getInt("procidsrc"), rs.getInt("procidtrg"), rs.getInt("lateral"), rs.getString("delivname")));
				}
				conn.conn.close();
				// The cache is set only once every row is read
				delivcache = rows;
			}
			// Start and current process are both procid, so the walk has to come back to the
			// process that sent the lateral deliverable.
			retval = __getLateralReturn(procid, procid, delivid, true, new Vector());
			PsDebug.log("Id of the return of Lateral Deliv:"+retval);
		}
		catch(SQLException e) { PsDebug.fail("PsWf.getLateralReturn: SQLException: "+e.getMessage()); }
		// The walk returns 0 when no path exists, so retval stays -1 only when an SQLException was
		// thrown before it was assigned.
		if (retval == -1)
			PsDebug.fail("PsWf.getLateralReturn: No Lateral process returns");
		return retval;
	}

	//Returns the delivids of the lateral deliverables of process id whose return has come back in that case and transaction
	public static Vector checkLateralCompletion(int id, int caseid, int transid)
	{
		PsDebug.log("PsWf.checkLateralCompletion("+id+","+caseid+","+transid+")");
		Vector retval = new Vector();
		try {
			PsDbConn conn = PsDbMgr.newConnection();
			listDelivids(retval, conn.conn.prepareStatement("SELECT delivid FROM pdelivlateralstate WHERE procid=? AND caseid=? AND transid=? AND openclose=1"), id, caseid, transid);
			conn.conn.close();
		}
		catch(SQLException e) { PsDebug.fail("PsWf.checkLateralCompletion: SQLException: "+e.getMessage()); }
		return retval;
	}
	
	//Returns the delivids of the simple deliverables that process id has sent in that case and transaction
	public static Vector checkDelivCompletion(int id, int caseid, int transid)
	{
		PsDebug.log("PsWf.checkDelivCompletion("+id+","+caseid+","+transid+")");
		Vector retval = new Vector();
		try {
			PsDbConn conn = PsDbMgr.newConnection();
			listDelivids(retval, conn.conn.prepareStatement("SELECT delivid FROM pdelivstatus WHERE procid=? AND caseid=? AND transid=? AND state=1"), id, caseid, transid);
			conn.conn.close();
		}
		catch(SQLException e) { PsDebug.fail("PsWf.checkDelivCompletion: SQLException: "+e.getMessage()); }
		return retval;
	}

	// Runs pst with the process, case and transaction ids and adds each delivid to v
	private static void listDelivids(Vector v, PreparedStatement pst, int id, int caseid, int transid) throws SQLException
	{
		try {
			pst.setInt(1, id);
			pst.setInt(2, caseid);
			pst.setInt(3, transid);
			ResultSet rs = pst.executeQuery();
			while (rs.next())
				v.addElement(new Integer(rs.getInt("delivid")));
		} finally {
			pst.close();
		}
	}

	// Return the percentage of completion of a deliv
	public static double percentageDeliv(int delivid)
	{
		double ret = 0.0;

		PsDebug.log("PsWf.percentageDeliv("+delivid+")");
		try {
			PsDbConn conn = PsDbMgr.newConnection();
			ResultSet rs = conn.sqlQueryR("SELECT ppdattr.mvalue as mvalue FROM pdeliv,ppdattr WHERE attribdefid=15728643 AND pdeliv.pdattribid=ppdattr.pdattribid AND pdeliv.delivid="+delivid);
			// mvalue holds a fraction; 0.25 gives 25.0. With no matching row the result stays 0.0.
			if (rs.next())
				ret = 100*rs.getDouble("mvalue");
			conn.conn.close();
		}
		catch(SQLException e) { PsDebug.fail("PsWf.percentageDeliv: SQLException: "+e.getMessage()); }
		return ret;
	}

	//This routine returns the number of references attached to a deliverable
	public static int delivNbrReferences(int delivid)
	{
	    int retval = 0;
	    PsDebug.log("PsWf.delivNbrReferences("+delivid+")");

	    try {
		PsDbConn conn = PsDbMgr.newConnection();
		ResultSet rs;

	 	rs = conn.sqlQueryR("SELECT count(*) as cnt FROM pdeliv,ppdattr WHERE attribdefid>=44564481 AND attribdefid<=44564861 AND pdeliv.pdattribid=ppdattr.pdattribid AND mvalue<>'' AND pdeliv.delivid="+delivid);
		// count(*) always yields one row, so next() is not tested.
		rs.next();
		retval += rs.getInt("cnt");
		conn.conn.close();
	    }
	    catch(SQLException e) { PsDebug.fail("PsWf.delivNbrReferences: SQLException: "+e.getMessage()); }
	    return retval;
	}

	//This routine returns the number of additional informations attached to a deliverable
	public static int delivNbrInformations(int delivid)
	{
	    int retval = 0;
	    PsDebug.log("PsWf.delivNbrInformations("+delivid+")");

	    try {
		PsDbConn conn = PsDbMgr.newConnection();
		ResultSet rs;

	 	rs = conn.sqlQueryR("SELECT count(*) as cnt FROM pdeliv,ppdattr WHERE attribdefid=20971522 AND mvalue<>'' AND pdeliv.pdattribid=ppdattr.pdattribid AND pdeliv.delivid="+delivid);
		rs.next();
		retval += rs.getInt("cnt");
		conn.conn.close();
	    }
	    catch(SQLException e) { PsDebug.fail("PsWf.delivNbrInformations: SQLException: "+e.getMessage()); }
	    return retval;
	}

	/*
	This routine records a new information status.. read / validated..
	*/
	public static void setInfoStatus(int caseid, int procid, int transid, int emplid, int infostateid)
	{
	    PsDebug.log("PsWf.setInfoStatus("+caseid+","+procid+","+transid+","+emplid+","+infostateid+")");
	    try {
		PsDbConn conn = PsDbMgr.newConnection();
		// The literal +1 is stored as the value 1 in the column after the state id; the status
		// setters below share this layout.
		conn.sqlExec("INSERT INTO pinfostatus VALUES("+caseid+","+procid+","+transid+","+emplid+","+infostateid+",+1,"+conn.now()+")");
		conn.conn.close();
	    }
	    catch(SQLException e) { PsDebug.fail("PsWf.setInfoStatus: SQLException: "+e.getMessage()); }
	}

	/*
	This routine records a new reference status.. check, interpretation, ..
	*/
	public static void setReferenceStatus(int caseid, int procid, int transid, int attrid, int refstateid)
	{
	    PsDebug.log("PsWf.setReferenceStatus("+caseid+","+procid+","+transid+","+attrid+","+refstateid+")");
	    try {
		PsDbConn conn = PsDbMgr.newConnection();
		conn.sqlExec("INSERT INTO preferencestatus VALUES("+caseid+","+procid+","+transid+","+attrid+","+refstateid+",+1,"+conn.now()+")");
		conn.conn.close();
	    }
	    catch(SQLException e) { PsDebug.fail("PsWf.setReferenceStatus: SQLException: "+e.getMessage()); }
	}

	/*
	This routine records a new status of a rule..
	*/
	public static void setRulesStatus(int caseid, int procid, int transid, int ruleid, int rulestateid)
	{
	    PsDebug.log("PsWf.setRulesStatus("+caseid+","+procid+","+transid+","+ruleid+","+rulestateid+")");
	    try {
		PsDbConn conn = PsDbMgr.newConnection();		
		conn.sqlExec("INSERT INTO prulesstatus VALUES("+caseid+","+procid+","+transid+","+ruleid+","+rulestateid+",+1,"+conn.now()+")");
		conn.conn.close();
	    }
	    catch(SQLException e) { PsDebug.fail("PsWf.setRulesStatus: SQLException: "+e.getMessage()); }
	}

	/*
	This routine records a new status of a task..
	*/
	public static void setTaskStatus(int caseid, int procid, int transid, int tskstateid)
	{
	    PsDebug.log("PsWf.setTaskStatus("+caseid+","+procid+","+transid+","+tskstateid+")");
	    try {
		PsDbConn conn = PsDbMgr.newConnection();
		conn.sqlExec("INSERT INTO ptaskstatus VALUES("+caseid+","+procid+","+transid+","+tskstateid+",+1,"+conn.now()+")");
		conn.conn.close();
	    }
	    catch(SQLException e) { PsDebug.fail("PsWf.setTaskStatus: SQLException: "+e.getMessage()); }
	}

	/*
	This routine records a new system status..
	*/
	public static void setSystemStatus(int caseid, int procid, int transid, int systemstateid, int value)
	{
	    PsDebug.log("PsWf.setSystemStatus("+caseid+","+procid+","+transid+","+systemstateid+","+value+")");
	    try {
		PsDbConn conn = PsDbMgr.newConnection();
		conn.sqlExec("INSERT INTO psystemstatus VALUES("+caseid+","+procid+","+transid+","+systemstateid+","+value+",+1,"+conn.now()+")");
		conn.conn.close();
	    }
	    catch(SQLException e) { PsDebug.fail("PsWf.setSystemStatus: SQLException: "+e.getMessage()); }
	}

	/*
	This routine records a new status of a decision..
	*/
	public static void setDecisionStatus(int caseid, int procid, int transid, int decstateid)
	{
	    PsDebug.log("PsWf.setDecisionStatus("+caseid+","+procid+","+transid+","+decstateid+")");
	    try {
		PsDbConn conn = PsDbMgr.newConnection();
		conn.sqlExec("INSERT INTO pdecisionstatus VALUES("+caseid+","+procid+","+transid+","+decstateid+",+1,"+conn.now()+")");
		conn.conn.close();
	    }
	    catch(SQLException e) { PsDebug.fail("PsWf.setDecisionStatus: SQLException: "+e.getMessage()); }
	}

	/*
	This routine gives the workitem back to the chief: assigns it to the
	employee, resets its status and sets the chief flag.
	*/
	public static void doChiefReturn(int caseid, int procid, int transid, int emplid)
	{
	    PsDebug.log("PsWf.doChiefReturn("+caseid+","+procid+","+transid+","+emplid+")");

	    try {
		PsDbConn conn = PsDbMgr.newConnection();
		// statusid 0 puts the workitem back to its starting status for the given employee.
		conn.sqlExec("UPDATE pproctrans SET emplid="+emplid+",statusid=0,chiefflag=1 WHERE procid="+procid+" AND caseid="+caseid+" AND transid="+transid);
		conn.conn.close();
	    }
	    catch(SQLException e) { PsDebug.fail("PsWf.doChiefReturn: SQLException: "+e.getMessage()); }
	}

	/*
	This routine acknowledges a deliverable: forwards the case to the
	target procedure and records the deliverable status.
	*/
	public static void doSendDeliv(int caseid, int procid, int transid, int emplid, int delivid, int lateral)
	{
		PsDebug.log("PsWf.doSendDeliv("+caseid+","+procid+","+transid+","+emplid+")");
	    try {
		PsDbConn conn = PsDbMgr.newConnection();
		ResultSet rs;

		//we send back the deliveable to the target procedure
		rs = conn.sqlQueryR("SELECT * FROM pdeliv WHERE delivid="+delivid+" AND procidsrc="+procid);
		if(rs.next()) {
		    int procidtrg = rs.getInt("procidtrg");
		    // A lateral send records which deliverable is expected to come back, with openclose 0
		    // meaning still open.
		    if (lateral == 1) {
		    	int delivreturn = getLateralReturn(procid, delivid);
			conn.sqlExec("INSERT INTO pdelivlateralstate VALUES("+procid+","+caseid+","+transid+","+delivreturn+",0,"+conn.now()+")");
		    }
		    else {
			// A normal send that answers an open lateral state closes it with openclose 1.
			rs = conn.sqlQueryR("SELECT * FROM pdelivlateralstate WHERE caseid="+caseid+" AND transid="+transid+" AND delivid="+delivid);
			if (rs.next()) {
				PsDebug.log("PsWf.doSendDeliv: Deliverable returned.");
				conn.sqlExec("UPDATE pdelivlateralstate set openclose=1 WHERE caseid="+caseid+" AND transid="+transid+" AND delivid="+delivid);
			}
		    }

		    // B need it's own copy of the case
		    conn.sqlExec("INSERT INTO pproctransfrom VALUES ("+procidtrg+","+caseid+","+transid+","+procid+")");
		    // A row already present for the target means the case has come back to a process it
		    // passed through; this is only logged and the insert below still runs.
		    rs = conn.sqlQueryR("SELECT * FROM pproctrans WHERE procid="+procidtrg+" AND caseid="+caseid+" AND transid="+transid);
		    if (rs.next()) {
		    	PsDebug.log("PsWf.doSendDeliv: Lateral loop completed. Return to starting procedure.");
		    }

		    // The seventh column is -1 for a simple deliverable and the sending procid for a
		    // lateral one, so the target knows where it came from.
		    if(lateral == 0)//simple deliv
		    	conn.sqlExec("INSERT INTO pproctrans VALUES("+procidtrg+","+caseid+","+transid+",0,"+emplid+",0,-1,"+conn.now()+")");
	            else //lateral deliv
	         	conn.sqlExec("INSERT INTO pproctrans VALUES("+procidtrg+","+caseid+","+transid+",0,"+emplid+",0,"+procid+","+conn.now()+")");
		}

		PsDebug.log("PsWf.doSendDeliv: Ack deliv "+delivid);

		 // This is a delivrable that will remove a deliverable in queue
	    	 if (lateral == 0)
			conn.sqlExecR("INSERT INTO pdelivstatus VALUES("+caseid+","+procid+","+transid+","+delivid+",1,"+conn.now()+")");
		 else
		 	conn.sqlExecR("INSERT INTO pdelivstatus VALUES("+caseid+","+procid+","+transid+","+delivid+",0,"+conn.now()+")");
		conn.conn.close();
	    }
	    catch(SQLException e) { PsDebug.fail("PsWf.doSendDeliv: SQLException: "+e.getMessage()); }
	}

	/*
	This routine signs.. update the double signature table (creates the entry
	if it does not exist); on the second signature the workitem is marked
	completed.
	*/
	public static void doSign(int caseid, int procid, int transid, int emplid, int sign)
	{
	    PsDebug.log("PsWf.doSign("+caseid+","+procid+","+transid+","+emplid+","+sign+")");
	    try {
		PsDbConn conn = PsDbMgr.newConnection();
		int doublesign = 0;
		ResultSet rs = conn.sqlQueryR("SELECT * FROM pproc WHERE procid="+procid);
		if(rs.next()) {
		    doublesign = rs.getInt("doublesign");
		}
		rs = conn.sqlQueryR("SELECT * FROM pdoublesign WHERE procid="+procid+" AND caseid="+caseid+" AND transid="+transid);
		// A signature row exists, so this is a later signature; it counts only while signstate is
		// 1, and any further call changes nothing.
		if(rs.next()) {
		    //this is second signature
		    if(rs.getInt("signstate") == 1) {
			conn.sqlExec("UPDATE pdoublesign SET signempl2="+emplid+",signdate2="+conn.now()+",signstate=2 WHERE procid="+procid+" AND caseid="+caseid+" AND transid="+transid);
			conn.sqlExec("UPDATE pproctrans SET emplid="+emplid+",statusid=98 WHERE procid="+procid+" AND caseid="+caseid+" AND transid="+transid);
		    }
		}
		else {
		    // First signature: signstate 1 and the first employee slot left at -1.
		    conn.sqlExec("INSERT into pdoublesign VALUES("+procid+","+caseid+","+transid+",-1,"+emplid+","+conn.now()+",-1,"+conn.now()+",1)");
		    int newstatus = 5;
		    // Processes whose doublesign is 2 get status 6 instead of 5 after the first signature.
		    if(doublesign == 2) {
			newstatus = 6;
		    }
		    conn.sqlExec("UPDATE pproctrans SET emplid="+emplid+",statusid="+newstatus+" WHERE procid="+procid+" AND caseid="+caseid+" AND transid="+transid);
		}
		conn.conn.close();
	    }
	    catch(SQLException e) { PsDebug.fail("PsWf.doSign: SQLException: "+e.getMessage()); }
	}

	/*
	Small serialtype method to change the status of a workitem
	mode 0 -> all transactions, mode 1 -> just that one..
	*/
	public static void doChangeStatusTrans(int mode, int caseid, int procid, int transid, int emplid, int newstate)
	{
	    PsDebug.log("PsWf.doChangeStatusTrans("+caseid+","+procid+","+transid+","+emplid+","+mode+")");
	    try {
		PsDbConn conn = PsDbMgr.newConnection();
		// Mode 0 updates every transaction of the process; mode 1 only the given one; other modes
		// change nothing.
		if(mode == 0) {
		    conn.sqlExecR("UPDATE pproctrans SET statusid="+newstate+",emplid="+emplid+" WHERE procid="+procid);
		}
		if(mode == 1){
			conn.sqlExecR("UPDATE pproctrans SET statusid="+newstate+",emplid="+emplid+" WHERE procid="+procid+" AND transid="+transid+" AND caseid="+caseid);
		}
		conn.conn.close();
	    }
	    catch(SQLException e) { PsDebug.fail("PsWf.doChangeStatusTrans: SQLException: "+e.getMessage()); }
	}

	//This routine finds the master deliverables out of a combination.
	public static int getMasterDelivFromCombination(int modelid, int procid, int caseid, int transid)
	{
	    int retval = -1;
	    PsDebug.log("PsWf.getMasterDelivFromCombination("+modelid+","+procid+","+caseid+","+transid+")");

	    try {
		PsDbConn conn = PsDbMgr.newConnection();
		PsDbConn conn1 = PsDbMgr.newConnection();
		//Vars
		ResultSet rs,rs1;
		boolean hasMaster = false; //Don't have a good master
		boolean satReq = false; // Don't satisyied the requirements
		String gotmaster = "";
		String gotall = "";
		boolean random=true;
		//Request to get all combination
		rs = conn1.sqlQueryR("SELECT prow,mvalue FROM ppdattr WHERE pdattribid="+procid+" AND attribdefid in (31457281,31457282,31457284) ORDER BY prow,attribdefid");
		// Look in every combination (three rows each: condition, delivs, master)
		while (rs.next()){
			// random stays true only when the process has no combination rows at all.
			random=false;
			//gotmaster is reset
			gotmaster = "";
			//hasMaster is reset (false)
			hasMaster = false;
			//reset
			String gotdelivsrc = "";
			String cond = rs.getString("mvalue").trim();
			// The results of these next() calls are not checked, so a trailing group with fewer
			// than three rows fails in getString.
			rs.next();
			String liv = rs.getString("mvalue").trim();
			rs.next();
			String mas = rs.getString("mvalue").trim();
			//Get all info from pdeliv and pdelivstatus i.e. case statistics
			rs1 = conn.sqlQueryR("SELECT * FROM pdeliv,pdelivstatus WHERE pdelivstatus.procid=pdeliv.procidsrc "+
						"AND pdelivstatus.caseid="+caseid+" "+
						"AND pdelivstatus.transid="+transid+" "+
						"AND pdelivstatus.delivid=pdeliv.delivid "+
						"AND procidtrg="+procid);

			// Splits the deliverables already received for this case into the master candidate and
			// the others.
			while (rs1.next()) {
			//For each entry in pdeliv and pdelivstatus i.e. each deliverable
			//that is used in this case.
				String delivname = rs1.getString("delivname").trim();
				//gotdelivsrc: previous deliv in a transaction
				//delivname: current deliv in the search
				if(!delivname.equals(mas)){
					//the deliv is not a possible master
					gotdelivsrc +=" "+delivname;
				}
				else{
					//this deliv is a possible master deliv
					hasMaster = true;
					gotmaster = delivname;
				}
			}
			//There isn't limitation
			if(gotdelivsrc.trim().length() == 0)gotall = gotmaster;
			else {
			//there is limitation
				//Search position of master deliv and remove it from the delivs
				int i = liv.indexOf(mas);
				if (i>=0){
					//tempo: temporary combination string
					String tempo = liv+" ";
					//gotrest: begining of the combination string, before the master
					String gotrest = tempo.substring(0,i);

					//gotend: ending of the combination string, after the master
					String gotend = tempo.substring(i+mas.length()+1);
					liv = gotrest+gotend;
					liv.trim();
				}
				//No other deliv?
				if(liv.length() == 0) {
					gotall = mas;
				}
				else gotall = mas +": "+liv;
			}
			satReq = false;
			// A combination whose master has not been received does not satisfy the case, and the
			// next one is tried.
			if(!hasMaster) satReq = true;
			//satReq: no master deliv in the case, return -1 stops the combination research
			PsDebug.log("Test combination '"+cond+"'"+" liv:'"+liv+"' mas:'"+mas+	"' sR="+satReq);
			// The first combination whose master was received ends the search, leaving gotmaster
			// set.
			if(!satReq)
				//There exists a combination for current case
				break;
		} //End of combinations
		// gotall is only used for logging; it never affects the returned id.
		if (gotall.trim().length() == 0){
			gotall = "";
			//no combination found for the process
			if (random == true){
				//list the previous deliverables
				rs1 = conn.sqlQueryR("SELECT * FROM pdeliv,pdelivstatus WHERE pdelivstatus.procid=pdeliv.procidsrc "+
					"AND pdelivstatus.caseid="+caseid+" "+
					"AND pdelivstatus.transid="+transid+" "+
					"AND pdelivstatus.delivid=pdeliv.delivid "+
					"AND procidtrg="+procid);

				while (rs1.next()) {
				//For each entry in pdeliv and pdelivstatus i.e. each deliverable
				//that is used in this case.
					gotall += rs1.getString("delivname")+" ";
				}
			}
			if (gotall.length() == 0)
				//nothing
				gotall = "Nouveau Cas";
		}
		PsDebug.log("Combination selected: sR:"+satReq+" hM:"+hasMaster+" Liv:'"+gotall+"'");
		// -1 is returned when the last combination tested had no received master.
		if (satReq) {conn.conn.close(); conn1.conn.close(); return -1;}

		//retrieve PS deliverable id according to the PS deliverable name; a name that is the
		//master's comes before one that only contains it
		PreparedStatement pst = conn.conn.prepareStatement("SELECT delivid FROM pdeliv WHERE modelid=?"+
					" AND delivname like ? ORDER BY trim(delivname)<>?, delivid");
		pst.setInt(1, modelid);
		pst.setString(2, "%"+gotmaster.trim()+"%");
		pst.setString(3, gotmaster.trim());
		rs1 = pst.executeQuery();
		rs1.next();
		retval = rs1.getInt("delivid");
		conn.conn.close();
		conn1.conn.close();
	    }
	    catch(SQLException e) { PsDebug.fail("PsWf.getMasterDelivFromCombination: SQLException: "+e.getMessage()); }
	    return retval;
	}
}

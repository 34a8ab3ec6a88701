/*
 * Builds a BPML-style XML document as a string for one model. It starts with a process header and
 * documentation block taken from the pmodel row. It then adds one sequence per process row joined
 * to its attribute 1310721 value. Each sequence holds an action made from two attribute rows and
 * one choice per deliverable whose source is that process. Two connections are opened and closed
 * together: the process list and deliverable lists run on oConn1, and the model and attribute
 * queries run on oConn. The model id is concatenated into every query, and fetched text is trimmed
 * before it is inserted.
 */
import java.sql.ResultSet;

public class PsBpml
{
static public String genBpml(int pModelId) throws Exception
   {
    String strBpml="";
    ResultSet rsProc;
    PsApp.init();
    PsDbConn oConn=PsDbMgr.newConnection();
    PsDbConn oConn1=PsDbMgr.newConnection();
    // Both connections are closed on return and when a query throws.
    try {
    ResultSet rs=oConn.sqlQueryR("SELECT * FROM pmodel WHERE modelid="+
                                 pModelId);
    // Only the first matching model row is read; its name appears three times and its version and
    // publication date once each.
    rs.next();
    strBpml="<process name=\""+rs.getString("modelname").trim()+"\">\n";
    strBpml=strBpml+" <documentation>\n";
    strBpml=strBpml+"  <rdf:label xml:lang=\"en\">"+
	         	 	   rs.getString("modelname").trim()+"</rdf:label>\n";
    strBpml=strBpml+"  <xhtml:div xml:lang=\"en\">"+
	         	 	   rs.getString("modelname").trim()+" - version "+
         			   rs.getString("versionno").trim()+"</xhtml:div>\n"; 
    strBpml=strBpml+"  <dublin:creator>ProcessSoft Mercutio</dublin:creator>\n";
    strBpml=strBpml+"  <dublin:date>"+rs.getString("pubdate").trim()+"</dublin:date>\n";
    strBpml=strBpml+" </documentation>\n";
	rsProc=oConn1.sqlQueryR("SELECT pproc.procid as procid,ppdattr.mvalue as mvalue FROM pproc,ppdattr WHERE pproc.modelid="+pModelId+
		                     " and  ppdattr.modelid=pproc.modelid and pproc.procid=ppdattr.pdattribid and ppdattr.attribdefid= 1310721");
	while(rsProc.next())
	  {
	   // Each process row yields a comment and opens a sequence named by its attribute value.
	   strBpml=strBpml+"<!-- Starting process: "+rsProc.getString("mvalue").trim()+" -->\n";
	   int iProcId=rsProc.getInt("procid");
	   strBpml=strBpml+" <sequence name=\""+rsProc.getString("mvalue").trim()+"\">\n";
	   strBpml=strBpml+"  <context>\n";
	   ResultSet rsAttr=oConn.sqlQueryR("SELECT ppdattr.mvalue as mvalue FROM pproc,ppdattr WHERE pproc.modelid="+pModelId+
		                     " and pproc.modelid=ppdattr.modelid and  pproc.procid=ppdattr.pdattribid and ppdattr.attribdefid=1310721 or "+
							 "ppdattr.attribdefid=1310721 and pproc.procid="+iProcId);
		// The first row of rsAttr gives the action name and the second row gives the action text,
		// so both rows must exist for the getString and trim calls to succeed.
		rsAttr.next();
	    strBpml=strBpml+"   <action name=\""+rsAttr.getString("mvalue").trim()+"\">";
		rsAttr.next();
	    strBpml=strBpml+rsAttr.getString("mvalue").trim();
		strBpml=strBpml+"</action>\n";
		ResultSet rsDeliv=oConn1.sqlQueryR("SELECT ppdattr.mvalue as mvalue,pdeliv.delivid as delivid FROM pdeliv,ppdattr WHERE pdeliv.modelid="+pModelId+
		                          " and pdeliv.modelid=ppdattr.modelid and pdeliv.delivid=ppdattr.pdattribid and ppdattr.attribdefid=1310721 and procidsrc="+iProcId);
		// Each deliverable leaving this process becomes a choice named by its delivid, with its
		// attribute value as the body; with no deliverables the context holds only the action.
		while(rsDeliv.next())
		  {
			strBpml=strBpml+"   <choice name=\""+rsDeliv.getString("delivid").trim()+"\">";
	    	strBpml=strBpml+rsDeliv.getString("mvalue").trim();
	    	strBpml=strBpml+"</choice>\n";
		  }
		strBpml=strBpml+"   </context>\n";
		strBpml=strBpml+" </sequence>\n";
	  }
    // With no process rows, only the process header, documentation and closing tag are returned.
    strBpml=strBpml+"</process>\n";
    return strBpml;
    }
    finally {oConn.conn.close(); oConn1.conn.close();}
   }
}

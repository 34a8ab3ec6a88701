/**
 * Plain record of one deliverable row: its id, model, source and target process ids, a lateral
 * value and a name, all set once by the constructor.
 */
public class PsDataDeliv
{

public int delivid;
public int modelid;
public int procidsrc;
public int procidtrg;
public int lateral;
public String delivname;

public PsDataDeliv(int iDelivid,
                 int iModelid,
                 int iProcidsrc,
                 int iProcidtrg,
                 int iLateral,
                 String iDelivname)
  {
   delivid=iDelivid;
   modelid=iModelid;
   procidsrc=iProcidsrc;
   procidtrg=iProcidtrg;
   lateral=iLateral;
   delivname=iDelivname;
  };

};

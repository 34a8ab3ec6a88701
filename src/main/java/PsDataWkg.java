/**
 * Plain record of a row holding an id, a parent id and a name.
 */
public class PsDataWkg
{

public int wkgid;
public int wkgparent;
public String wkgname;

public PsDataWkg(int iMyId,
                 int iParent,
                 String iName)
  {
   wkgid=iMyId;
   wkgparent=iParent;
   wkgname=iName;
  };

}

/*
 * Holds standalone static text conversions. It parses a "YYYY-MM-DD hh:mm:ss" string into a
 * Calendar and formats a count of seconds as days and clock time. It also escapes strings for
 * JavaScript literals and for use in file names. Each method builds its result in one pass over
 * its input.
 */
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

/**
 * Convertions Helper Class
 */ 

public class PsConv
{

   public static Calendar parseSqlDate(String pDate)
   {
      Calendar now = new GregorianCalendar();
      Integer an,mois,jour,heure,minute,seconde;
      String aux;
      // The input is split on "-" for year and month, the remainder on a space for the day, then
      // on ":" for hour, minute and second.
      StringTokenizer st = new StringTokenizer(pDate,"-");
      // Extraction de l'annee
      aux=st.nextToken();
      // A single leading zero is dropped before each field is parsed, so "09" becomes "9".
      if (aux.startsWith("0"))
         aux = aux.substring(1);
      an = Integer.valueOf(aux);
      // Extraction du mois
      aux=st.nextToken();
      if (aux.startsWith("0"))
         aux = aux.substring(1);
      mois = Integer.valueOf(aux);
      // La suite
      st = new StringTokenizer(st.nextToken().trim()," ");
      // Extraction du jour
      aux=st.nextToken();
      if (aux.startsWith("0"))
         aux = aux.substring(1);
      jour = Integer.valueOf(aux);
      // La suite
      st = new StringTokenizer(st.nextToken().trim(),":");
      // Extraction de l'heure
      aux=st.nextToken();
      if (aux.startsWith("0"))
         aux = aux.substring(1);
      heure = Integer.valueOf(aux);
      // Extraction des minutes
      aux=st.nextToken();
      if (aux.startsWith("0"))
         aux = aux.substring(1);
      minute = Integer.valueOf(aux);
      // Extraction des secondes
      aux=st.nextToken();
      if (aux.startsWith("0"))
         aux = aux.substring(1);
      seconde = Integer.valueOf(aux);
      // On remplit l'objet
      now.set(an.intValue(),mois.intValue()-1,jour.intValue(),heure.intValue(),minute.intValue(),seconde.intValue());
      // On retourne
      return now;
   }

   public static String secondsFrom1970ToString(long pSecondes)
   {
      long Jours,Heures,Minutes,Secondes;
      // Splits the count into whole days, hours and minutes: 90061 gives 1 day with 3661 left,
      // then 1 hour with 61 left, then 1 minute and 1 second, printed "1d 1:1:1" without zero
      // padding.
      Jours=pSecondes/86400;
      pSecondes=pSecondes%86400;
      Heures=pSecondes/3600;
      pSecondes=pSecondes%3600;
      Minutes=pSecondes/60;
      Secondes=pSecondes%60;
      return(""+Jours+"d "+Heures+":"+Minutes+":"+Secondes);
   }

   public static String c4JS(String pStr)
   {
      String retour="";
      String car;
      for(int i=0;i<pStr.length();i++)
      {
         // Single and double quotes become the hex escapes \x27 and \x22 and a backslash is
         // doubled, so the result can sit inside either kind of JavaScript string literal; all
         // other characters pass unchanged.
         car = ""+pStr.charAt(i);
         if (car.equals("'"))
             {
           retour=retour+"\\x27";
         }
         else
            if (car.equals("\\"))
            {
                retour=retour+"\\\\";
            }
            else
                if (car.equals("\""))
                {
                    retour=retour+"\\x22";
                }
                else
                retour=retour+car;
   }
   return retour;
   }

   public static String c4FS(String pStr)
   {
      String retour = "";
      for (int i=0;i<pStr.length();i++)
      {
         char car = pStr.charAt(i);
         // Spaces, dots and colons become underscores, and the listed lowercase accented letters
         // fold to their plain letter, so "a.b c" becomes "a_b_c"; all other characters, including
         // uppercase accented ones, are kept as they are.
         switch(car)
         {
             case ' ':
             case '.':
             case ':':
                    retour = retour+"_";
                    break;
             case '\u00e9':
             case '\u00e8':
             case '\u00ea':
                    retour = retour+"e";
                    break;
             case '\u00e0':
             case '\u00e2':
                    retour = retour+"a";
                    break;
             case '\u00ee':
             case '\u00ef':
                    retour = retour+"i";
                    break;
             case '\u00e7':
                    retour = retour+"c";
                    break;
             default:
                 retour = retour+car;
         }
      }
      return retour;
   }

}

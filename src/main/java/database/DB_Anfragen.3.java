package database;

import datatypes.Pruefung;
import datatypes.Pruefungsgruppe;

import helper.Hilfsfunktionen;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * @file   DB_Anfragen.java
 * Stellt DB-Anfragen bereit und muss zur korrekten Arbeit als Erbe von {@link DB_Connector} definiert werden!
 * Achtung! Bezeichnungen in Datenbank weichen von den Bezeichnungen im Bereich der Organisations-Tabs ab,
 * d.h. z.B. liest die Datenbank als Kuerzel, die Oberflaeche zeigt aber "Titel Vorname Nachname" an.
 */
public final class DB_Anfragen extends DB_Connector{

    //Variable fuer die Vermeidung ueberfluessiger Instanzierungen
    private String sqlAnfrage = ""; //Enthaelt die jeweils benoetigte SQL-Anfrage

    /**
     * Liest alle bereits gesetzten Pruefungen aus der Datenbank aus.
     * @return Liste von Pruefungen, ggf. leer.
     */
    public ArrayList<Pruefung> getAlleGesetztenPruefungenA3(){
        Hilfsfunktionen.myDebug(this, "INFO getAlleGesetztenPruefungen A3");
        ArrayList<Pruefung> pruefungliste = new ArrayList<Pruefung>();
        //Nun alle Daten holen
        try{
            // sqlAnfrage and actualConnection are fields that every query method of this class
            // overwrites.
            actualConnection = getConnectionToActualDB();
            Statement sAnfrage = actualConnection.createStatement();
            // Tage is joined with no condition, so every exam row repeats once per Tage row, and
            // Raum repeats it once per matching room row. DISTINCT folds these copies back into
            // one row. An empty Tage table, or a room missing from Raum, therefore drops the exam
            // from the result. The teacher columns come from the LEFT OUTER JOINs and are null
            // when the stored Kuerzel has no Lehrer row.
            sqlAnfrage = "SELECT DISTINCT p.\"prNR\", p.pruefling, p.fk, "
                            + "lpruefer.kuerzel AS pruefer, "
                            + "lvorsitz.kuerzel AS vorsitz, "
                            + "lprotokoll.kuerzel AS protokoll, "
                            + "p.zeit, p.raum, p.tag, p.pgruppe, p.part, p.zp, p.tutor, p.oeffentlich, p.reihenfolge, "
                            + "p.vbraum, p.danger "
                            + " FROM \"Raum\" r, \"Tage\" t, \"Pruefung\"  p "
                            + " LEFT OUTER JOIN \"Lehrer\" lpruefer   ON p.pruefer=lpruefer.kuerzel "
                            + "LEFT OUTER JOIN \"Lehrer\" lvorsitz   ON p.vorsitz=lvorsitz.kuerzel "
                            + "LEFT OUTER JOIN \"Lehrer\" lprotokoll ON p.protokoll=lprotokoll.kuerzel "
                            + "WHERE p.zeit IS NOT NULL AND r.raum=p.raum "
                            + " ORDER BY p.tag, p.zeit, p.raum";

            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet ergebnismenge = sAnfrage.executeQuery(sqlAnfrage);
            //Gefundene Pruefungen speichern
            while(ergebnismenge.next()){
                Hilfsfunktionen.myDebug(this, "INFO ges. Prüfung: " + ergebnismenge.getString("pruefling"));
                // The Pruefung constructor takes its arguments by position, in an order that
                // differs from the SELECT list, for example pruefling before fk. Changes to either
                // side must follow the constructor order.
                pruefungliste.add(new Pruefung(ergebnismenge.getInt("prNR"), ergebnismenge.getString("pruefer"),ergebnismenge.getString("pruefling"),
                        ergebnismenge.getString("fk"), ergebnismenge.getString("vorsitz"), ergebnismenge.getString("protokoll"),
                        ergebnismenge.getString("zeit"), ergebnismenge.getString("raum"), ergebnismenge.getString("tag"),
                        ergebnismenge.getString("pgruppe"),ergebnismenge.getString("part"), ergebnismenge.getString("zp"),
                        ergebnismenge.getString("tutor"),ergebnismenge.getString("oeffentlich"),ergebnismenge.getString("reihenfolge"),
                        ergebnismenge.getString("vbraum"),ergebnismenge.getInt("danger")));
            }
            ergebnismenge.close();
        }
        catch(SQLException e){
                // On failure the list holds the exams read before the error, or none.
                Hilfsfunktionen.myDebug(this, "Fehler in getAlleGesetztenPruefungenA3(): " + e.getLocalizedMessage());
        }
        //Ergebnis zurueck!
        return pruefungliste;
    }

    /**
     * Liefert alle Prüflinge (und deren Daten) von einer Prüfungsgruppe Zug um Zug zurück.
     * @param pg Prüfungsgruppe
     * @return Array von Pruefungen, ggf. leer (null-Referenz)
     */
    public Pruefung[] getPrueflinge(Pruefungsgruppe pg){
        if(pg!=null){
            Hilfsfunktionen.myDebug(this, "getPrueflinge für PG: " + pg.getPgruppe() +" Anzahl: " + pg.getAnzahl());
            // The array has exactly getAnzahl() slots. If fewer rows match, the remaining slots
            // stay null.
            Pruefung[] zwischentopf = new Pruefung[pg.getAnzahl()];
            try{
                actualConnection = getConnectionToActualDB();
                        // The group number is inserted as an int, while pruefer and fach are bound
                        // as parameters. Ordering by reihenfolge makes the array index follow the
                        // exam sequence within the group.
                        sqlAnfrage = "SELECT DISTINCT p.\"prNR\", p.pruefer, p.fk, p.pruefling, p.vorsitz, p.protokoll, p.raum, "
                            +"p.pgruppe, p.zeit,  p.tag, p.reihenfolge, p.part, p.zp, p.tutor, p.oeffentlich, p.reihenfolge, "
                            +"p.vbraum, p.danger "
                            + "  FROM \"Pruefung\"  p WHERE p.pgruppe="+pg.getPgruppe()+ " AND p.pruefer=? AND p.fk=?"
                            + "  ORDER BY p.reihenfolge";
                PreparedStatement sAnfrage = actualConnection.prepareStatement(sqlAnfrage);
                sAnfrage.setString(1, pg.getKuerzel());
                sAnfrage.setString(2, pg.getFach());
                Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
                ResultSet ergebnismenge = sAnfrage.executeQuery();
                int i=0;
                String vorsitz = "", protokoll="";
                
                // vorsitz and protokoll are assigned for every row, so a missing value never
                // carries over from the previous Pruefling.
                while(ergebnismenge.next()){
                    //Fehlerhafte Datenlage abfangen
                    if(ergebnismenge.getString("vorsitz") != null && ! ergebnismenge.getString("vorsitz").equals("null"))
                        vorsitz = ergebnismenge.getString("vorsitz");
                    else vorsitz = "";
                    if(ergebnismenge.getString("protokoll") != null && ! ergebnismenge.getString("protokoll").equals("null"))
                        protokoll = ergebnismenge.getString("protokoll");
                    else protokoll = "";
                    // Only vorsitz and protokoll are normalized to "". All other string fields can
                    // still be null.
                    zwischentopf[i] = new Pruefung(ergebnismenge.getInt("prNR"), ergebnismenge.getString("pruefer"),ergebnismenge.getString("pruefling"),
                        ergebnismenge.getString("fk"), vorsitz, protokoll,
                        ergebnismenge.getString("zeit"), ergebnismenge.getString("raum"), ergebnismenge.getString("tag"),
                        ergebnismenge.getString("pgruppe"),ergebnismenge.getString("part"), ergebnismenge.getString("zp"),
                        ergebnismenge.getString("tutor"), ergebnismenge.getString("oeffentlich"),ergebnismenge.getString("reihenfolge"),
                        ergebnismenge.getString("vbraum"), ergebnismenge.getInt("danger"));
                    zwischentopf[i].showPruefung();
                    i++;
                }
                ergebnismenge.close();
            }
            catch(SQLException e){
                Hilfsfunktionen.myDebug(this, "Fehler in getPrueflinge(): " + e.getLocalizedMessage());
            }
            // After an SQLException the array is returned as far as it was filled. null is
            // returned only for a null group.
            return zwischentopf;
        }
        else return(null);
    }


    /**
     * Liefert alle Prüflinge einer Prüfungsgruppe zurück vermittels der Gruppennummer.
     * @param pgNr Prüfungsgruppennummer
     * @param pruefer Kuerzel des Prueferen
     * @param fach Fach
     * @return Datenbasis mit allen Prüflingen
     */
    public ArrayList<String> getPrueflingeByPGNr(int pgNr, String pruefer, String fach){
        ArrayList<String> temp = new ArrayList<String>();
        try{
            actualConnection = getConnectionToActualDB();
                // Same selection as getPrueflinge, but only the names are returned, in reihenfolge
                // order. The list is empty when nothing matches or the query fails.
                sqlAnfrage = "SELECT p.pruefling FROM \"Pruefung\" p "
                            + "WHERE p.pgruppe="+pgNr+" AND p.pruefer=? AND p.fk=? "
                            + "ORDER BY p.reihenfolge";
            PreparedStatement sAnfrage = actualConnection.prepareStatement(sqlAnfrage);
            sAnfrage.setString(1, pruefer);
            sAnfrage.setString(2, fach);
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet ergebnismenge = sAnfrage.executeQuery();
            while(ergebnismenge.next()){
                temp.add(ergebnismenge.getString("pruefling"));
                }
            //Ergebnismenge wird geschlossen
            ergebnismenge.close();
        }
        catch(SQLException e){
                Hilfsfunktionen.myDebug(this, "Fehler in getPrueflingeByPGNr(): " + e.getLocalizedMessage());
        }
        return temp;
    }


    
    /**
     * Liest fuer eine Prüfung alle relevanten Daten von der Datenbank aus. DEPRECATED!!!
     * @param pruefungsNr Pruefungsnummer, von der die Daten aus der DB ausgelesen werden sollen (Datenbankschluessel)
     * @return Array mit Pruefer, Fach, Pruefling, Vorsitz, Protokoll, Zeit, Tag, Raum, Pruefungsgruppe, Part,
     * ZP, Tutor, Oeffentlich, Reihenfolge, VB-Raum in sukzessiver Reihenfolge. 
     */
    @Deprecated
    public String[] getPruefungsInfos(int pruefungsNr){
        // The array always has 15 slots in the documented order. All slots stay null when
        // pruefungsNr is 0, when no row matches, or when the query fails.
        String pruefungsInfos[] = new String[15];
        if(pruefungsNr!=0){
            try{
                actualConnection = getConnectionToActualDB();
                Statement sAnfrage = actualConnection.createStatement();
                // The inner join with Fach drops an exam whose fk has no Fach row. Only the first
                // matching row is read.
                sqlAnfrage = "SELECT pruefer, f.fk, p.pruefling, vorsitz, protokoll, p.zeit, p.tag, p.raum, p.pgruppe, p.part, p.zp, p.tutor, "
                        +" p.oeffentlich, p.reihenfolge, p.vbraum"
                        +" FROM \"Pruefung\" p, \"Fach\" f WHERE p.fk=f.fk AND p.\"prNR\"="+pruefungsNr;

                Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
                ResultSet ergebnismenge = sAnfrage.executeQuery(sqlAnfrage);
                if(ergebnismenge.next()){
                    //Ergebnismenge wird zerlegt
                    pruefungsInfos[0] = ergebnismenge.getString("pruefer");
                    pruefungsInfos[1] = ergebnismenge.getString("fk");
                    pruefungsInfos[2] = ergebnismenge.getString("pruefling");
                    pruefungsInfos[3] = ergebnismenge.getString("vorsitz");
                    pruefungsInfos[4] = ergebnismenge.getString("protokoll");
                    pruefungsInfos[5] = ergebnismenge.getString("zeit");
                    pruefungsInfos[6] = ergebnismenge.getString("tag");
                    pruefungsInfos[7] = ergebnismenge.getString("raum");
                    pruefungsInfos[8] = ergebnismenge.getString("pgruppe");
                    pruefungsInfos[9] = ergebnismenge.getString("part");
                    pruefungsInfos[10] = ergebnismenge.getString("zp");
                    pruefungsInfos[11] = ergebnismenge.getString("tutor");
                    pruefungsInfos[12] = ergebnismenge.getString("oeffentlich");
                    pruefungsInfos[13] = ergebnismenge.getString("reihenfolge");
                    pruefungsInfos[14] = ergebnismenge.getString("vbraum");
                }
                //Ergebnismenge wird geschlossen
                ergebnismenge.close();
            }
            catch(SQLException e){
                Hilfsfunktionen.myDebug(this, "Fehler in getPruefungsInfos(): " + e.getLocalizedMessage());
            }
            return pruefungsInfos;
        }
        return pruefungsInfos;
    }


    /**
     * Liest Daten zu einer Prüfung von der datenbankhinterlegten Prüferliste aus.
     * @param kuerzel Pruefername (DB: Kuerzel der Lehrerperson, Oberflaeche: Name)
     * @return Array mit Infos
     */
    public String[] getPruefungsInfosVonPruefer(String kuerzel){
        String pruefungsInfos[] = new String[10];
        try{
                actualConnection = getConnectionToActualDB();
                // Unlike the other queries, vorsitz and protokoll here are teacher names from
                // Lehrer.name, not Kuerzel. Only the first exam of the given pruefer is read, into
                // 10 slots.
                sqlAnfrage = "SELECT l.kuerzel AS pruefer, f.fk, p.pruefling, l2.name AS vorsitz, "
+"l3.name AS protokoll, p.zeit, p.tag, p.raum, p.pgruppe, p.part FROM \"Lehrer\" l, \"Pruefung\" "
+" p LEFT OUTER JOIN \"Lehrer\" l2 ON p.vorsitz=l2.kuerzel LEFT OUTER JOIN \"Lehrer\" l3 ON "
+"p.protokoll=l3.kuerzel , \"Fach\" f WHERE p.fk=f.fk AND p.pruefer=l.kuerzel AND p.pruefer=?";
                PreparedStatement sAnfrage = actualConnection.prepareStatement(sqlAnfrage);
                sAnfrage.setString(1, kuerzel);

                ResultSet ergebnismenge = sAnfrage.executeQuery();
                // The fields are filled from the first row only; any further exams of this pruefer
                // are not read.
                if(ergebnismenge!=null){
                    ergebnismenge.next();
                    //Ergebnismenge wird zerlegt
                    pruefungsInfos[0] = ergebnismenge.getString("pruefer");
                    pruefungsInfos[1] = ergebnismenge.getString("fk");
                    pruefungsInfos[2] = ergebnismenge.getString("pruefling");
                    pruefungsInfos[3] = ergebnismenge.getString("vorsitz");
                    pruefungsInfos[4] = ergebnismenge.getString("protokoll");
                    pruefungsInfos[5] = ergebnismenge.getString("zeit");
                    pruefungsInfos[6] = ergebnismenge.getString("tag");
                    pruefungsInfos[7] = ergebnismenge.getString("raum");
                    pruefungsInfos[8] = ergebnismenge.getString("pgruppe");
                    pruefungsInfos[9] = ergebnismenge.getString("part");
                    //Ergebnismenge wird geschlossen
                    ergebnismenge.close();
                }
            }
        catch(SQLException e){
                Hilfsfunktionen.myDebug(this, "Fehler in getPruefungsInfosVonPruefer(): " + e.getLocalizedMessage());
        }
        return pruefungsInfos;
    }

    /**
     * Liest die Pruefungsgruppen zu den uebergebenen Filtereinstellungen aus der Datenbank aus.
     * @param afNr1 Considered fields un- or important
     * @param afNr2
     * @param afNr3
     * @param afNr4
     * @param mp Considered parts yes or no
     * @param pr
     * @param pp
     * @param zpA Another filter parameter
     * @param zpV
     * @param zpN
     * @return Liste von Strings, ggf. leer.
     */
    public ArrayList<String> getPruefungsgruppen(boolean afNr1, boolean afNr2, boolean afNr3,
            boolean afNr4, boolean mp, boolean pr, boolean pp, boolean zpA, boolean zpV, boolean zpN){

        Hilfsfunktionen.myDebug(this, "INFO filtere Prüfungen");
        ArrayList<String> temp = new ArrayList<String>();
        String wherePart = "";
        String afClause = "";
        String where2 = "";
        // At most one of these six flags can be true. When all three parts or none are chosen,
        // none of them matches and no part filter is added, so every part is listed.
        boolean mpPrPp = mp == true && pr == true && pp == false;
        boolean mpPpPr = mp == true && pp == true && pr == false;
        boolean prPpMp = pr == true && pp == true && mp == false;
        boolean mpOnly = mp == true && pp == false && pr == false;
        boolean ppOnly = pp == true && mp == false && pr == false;
        boolean prOnly = pr == true && mp == false && pp == false;

        // Hilft bei dem Erkennen der Selektion der Prüfungsteilen
        // BLL wird zusammen mit PR gefiltert
        if(mpPrPp)            wherePart += " AND (part='MP' OR part='PR' OR part='BLL') ";
        else if(mpPpPr)    wherePart += " AND (part='PP' OR part='MP') " ;
        else if(prPpMp)    wherePart += " AND (part='PP' OR part='PR' OR part='BLL') " ;
        else if(mpOnly)   wherePart += " AND part='MP' " ;
        else if(ppOnly)   wherePart += " AND part='PP' " ;
        else if(prOnly)   wherePart += " AND (part='PR' OR part='BLL') " ;
        Hilfsfunktionen.myDebug(this, "INFO wherePart -> " + wherePart);

        //Filter bei der Fächereingrenzung
        String afWhere = "AND (";
        // Builds an OR list inside "AND (...)". A term gets a leading OR only when an earlier term
        // was already added. Example: afNr2 and afNr3 set gives AND ( f."afNR"=2  OR f."afNR"=3).
        if(afNr1) afWhere +=" f.\"afNR\"=1 ";
        if(afNr2 && !afWhere.trim().equals("AND (")) afWhere +=" OR f.\"afNR\"=2";
        else if(afNr2) afWhere +=" f.\"afNR\"=2 ";
        if(afNr3 && !afWhere.trim().equals("AND (")) afWhere +=" OR f.\"afNR\"=3";
        else if(afNr3) afWhere +=" f.\"afNR\"=3 ";
        if(afNr4 && !afWhere.trim().equals("AND (")) afWhere +=" OR f.\"afNR\"=4";
        else if(afNr4) afWhere +=" f.\"afNR\"=4 ";
        afClause = afWhere + ")";

        Hilfsfunktionen.myDebug(this, "INFO WHERE -> " + afClause);
        // With no subject flag the clause is just "AND ()", which is not valid SQL. It is dropped,
        // so all subject areas pass.
        if(afClause.equals("AND ()")) afClause = "";

        //Filter bei der ZP-Eingrenzung (Art der zusätzlichen Prüfungen)
        String where2Part = "AND (";
        // Same OR-list pattern as the subject filter, with the zp numbers supplied by
        // Hilfsfunktionen.getZPArtNummer.
        if(zpA)
        	where2Part += " p.zp="+ Hilfsfunktionen.getZPArtNummer("A");
        if(zpV && !where2Part.trim().equals("AND ("))
        	where2Part += " OR p.zp="+ Hilfsfunktionen.getZPArtNummer("V");
        else if(zpV) 
        	where2Part += " p.zp="+ Hilfsfunktionen.getZPArtNummer("V");
        if(zpN && !where2Part.trim().equals("AND ("))
        	where2Part += " OR p.zp="+ Hilfsfunktionen.getZPArtNummer("N");
        else if(zpN) 
        	where2Part += " p.zp="+ Hilfsfunktionen.getZPArtNummer("N");

       
        where2 = where2Part + ")";

        Hilfsfunktionen.myDebug(this, "INFO WHERE2 -> " + where2);
        // With no zp flag set, dropping the empty clause means no zp filter is applied.
        if(where2.equals("AND ()")) where2 = "";

        try{
            actualConnection = getConnectionToActualDB();
            Statement sAnfrage = actualConnection.createStatement();
            // The three filter strings each start with AND, so any combination of them can be
            // appended after the base condition. Only unscheduled exams count: zeit NULL, empty,
            // or the text 'null'. Group -1 is always excluded. Each row is one group per pruefer,
            // pgruppe, fk, afNR and part, and anzahl is its number of Prueflinge.
            sqlAnfrage = "SELECT p.pruefer, p.fk, count(p.pruefling) AS anzahl, f.\"afNR\", p.pgruppe, part"
                        +" FROM \"Pruefung\"  p, \"Fach\" f WHERE p.fk=f.fk AND (p.zeit IS NULL OR "
                        + "p.zeit='' OR p.zeit='null') "+ afClause + wherePart + where2+ " AND pgruppe<>-1 "
                        +"GROUP BY p.pruefer, p.pgruppe, p.fk, f.\"afNR\", p.part ORDER BY p.pruefer";
            Hilfsfunktionen.myDebug(this, "SQL: ### FILTER ### " + sqlAnfrage);
            ResultSet ergebnismenge = sAnfrage.executeQuery(sqlAnfrage);
            //Ergebnismenge wird zerlegt
            String m = "";
            while(ergebnismenge!=null && ergebnismenge.next()){
                // Row text is "pruefer fk anzahl (afNR) pgruppe part". For example, group 17 with
                // 3 Prueflinge in area 2 and part MP ends in "3 (2) 17 MP". A null pgruppe shows
                // as "-". getPruefungsgruppenOhneGekoppelte and
                // getPruefungsgruppeAlsZeileFuerJList build the same format.
                m = ergebnismenge.getString("pruefer")+" ";
                m +=  ergebnismenge.getString("fk") +" ";
                m +=  ergebnismenge.getString("anzahl")+" ";
                m += "("+ ergebnismenge.getString("afNR")+") ";
                m +=  ((ergebnismenge.getString("pgruppe")==null)?("-"):(ergebnismenge.getString("pgruppe")));
                m += " "+ ergebnismenge.getString("part");
                temp.add(m);
            }
            Hilfsfunktionen.myDebug(this, "Gefundene Prüfungsgruppen: " + temp.size());
            //Ergebnismenge wird geschlossen
            if(ergebnismenge!=null && !ergebnismenge.isClosed()) ergebnismenge.close();
        }
        catch(SQLException e){
            Hilfsfunktionen.myDebug(this, "Fehler in getPruefungsgruppen(): " + e.getLocalizedMessage());
            // An SQLException here is only logged. The list is returned empty or as far as it was
            // filled.
            Hilfsfunktionen.myDebug(this, "--> Muss kein Fehler sein!");
        }
        return temp;
    }


    /**
     * Liest die Pruefungsgruppen zu den uebergebenen Filtereinstellungen aus der Datenbank aus.
     * Beruecksichtigt gekoppelte Pruefungsgruppen nicht.
     * @param afNr1 Fach 1?
     * @param afNr2 Fach 2?
     * @param afNr3 Fach 3?
     * @param afNr4 Fach 4?
     * @param mp MP beruecksichtigen?
     * @param pr PR beruecksichtigen?
     * @param pp PP beruecksichtigen?
     * @return Liste von Strings, ggf. leer.
     */
    public ArrayList<String> getPruefungsgruppenOhneGekoppelte(boolean afNr1, boolean afNr2, boolean afNr3,
            boolean afNr4, boolean mp, boolean pr, boolean pp){
        ArrayList<String> temp = new ArrayList<String>();
        String wherePart = "";
        String afClause = "";

        // Unless all three parts are chosen, exactly one part filter applies: MP takes precedence
        // over PP, and PP over PR. With all three false the filter falls through to PR plus BLL,
        // so mp=false, pr=false, pp=false selects part PR or BLL.
        if(!(mp==true && pr==true && pp==true)){ //Standardauswahl
            if(mp==true) wherePart += " AND part='MP'" ;
            else if (pp==true) wherePart += " AND part='PP'" ;
            else wherePart += " AND (part='PR' OR part='BLL') ";
        }

        // Here wherePart is never empty unless all three parts are selected.
        Hilfsfunktionen.myDebug(this, "INFO wherePart="+wherePart);
        //Filter bei der Fächereingrenzung
        String afWhere = "AND (";
        if(afNr1) afWhere +=" f.\"afNR\"=1 ";
        if(afNr2 && !afWhere.equals("AND (")) afWhere +=" OR f.\"afNR\"=2";
        else if(afNr2) afWhere +=" f.\"afNR\"=2 ";
        if(afNr3 && !afWhere.equals("AND (")) afWhere +=" OR f.\"afNR\"=3";
        else if(afNr3) afWhere +=" f.\"afNR\"=3 ";
        if(afNr4 && !afWhere.equals("AND (")) afWhere +=" OR f.\"afNR\"=4";
        else if(afNr4) afWhere +=" f.\"afNR\"=4 ";
        afClause = afWhere + ")";

        // As in getPruefungsgruppen, an empty subject clause is dropped so all subject areas pass.
        if(afClause.equals("AND ()")) afClause = "";
        try{
            actualConnection = getConnectionToActualDB();
            Statement sAnfrage = actualConnection.createStatement();
            // Only groups without a time are counted, that is NULL or an empty string. Unlike
            // getPruefungsgruppen, the text 'null' is not treated as unset here. Groups listed on
            // either side of a pairing in kopplungen are left out.
            sqlAnfrage = "SELECT p.pruefer, p.fk, count(p.pruefling) AS anzahl, f.\"afNR\", p.pgruppe, part"
+" FROM \"Pruefung\"  p, \"Fach\" f WHERE p.fk=f.fk AND (p.zeit IS NULL OR "
+"p.zeit='') "+ afClause + wherePart + " AND p.pgruppe<>-1 AND "
+"p.pgruppe NOT IN (SELECT \"pgNR1\" FROM kopplungen) AND "
+"p.pgruppe NOT IN (SELECT \"pgNR2\" FROM kopplungen) GROUP BY p.pruefer, "
+"p.pgruppe, p.fk, f.\"afNR\", p.part ORDER BY p.pruefer";

            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet ergebnismenge = sAnfrage.executeQuery(sqlAnfrage);
            //Ergebnismenge wird zerlegt
            String m="";
            while(ergebnismenge.next()){
                m = ergebnismenge.getString("pruefer")+" ";
                m +=  ergebnismenge.getString("fk") +" ";
                m +=  ergebnismenge.getString("anzahl")+" ";
                m += "("+ ergebnismenge.getString("afNR")+") ";
                m +=  ((ergebnismenge.getString("pgruppe")==null)?("-"):(ergebnismenge.getString("pgruppe")));
                m += " "+ ergebnismenge.getString("part");
                temp.add(m);
            }
            //Ergebnismenge wird geschlossen
            ergebnismenge.close();
        }
        catch(SQLException e){
            Hilfsfunktionen.myDebug(this, "Fehler in getPruefungsgruppenOhneGekoppelte(): " + e.getLocalizedMessage());
        }
        return temp;
    }

    /**
     * Liest eine einzelne Pruefungsgruppe aus der DB aus. Nur bei ungefilterter Anwendung sinnvoll.
     * @param pgNr Pruefungsgruppennummer
     * @return Eine Zeile mit der entsprechenden Pruefungsgruppeninfo
     */
    public String getPruefungsgruppeAlsZeileFuerJList(int pgNr){
        // Returns "" when no row matches and "-" after an SQLException. No time filter is applied,
        // so scheduled exams of the group are counted too.
        String zeile = "";
        try{
            actualConnection = getConnectionToActualDB();
            Statement sAnfrage = actualConnection.createStatement();
            sqlAnfrage = "SELECT p.pruefer, p.fk, count(p.pruefling) AS anzahl, f.\"afNR\", p.pgruppe, part"
                    +" FROM \"Pruefung\"  p, \"Fach\" f WHERE p.fk=f.fk AND pgruppe="+pgNr
                    +"  GROUP BY p.pruefer, p.pgruppe, p.fk, f.\"afNR\", p.part ORDER BY p.pruefer";

            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet ergebnismenge = sAnfrage.executeQuery(sqlAnfrage);
            //Ergebnismenge wird zerlegt
            String m="";
            while(ergebnismenge.next()){
                m = ergebnismenge.getString("pruefer")+" ";
                m +=  ergebnismenge.getString("fk") +" ";
                m +=  ergebnismenge.getString("anzahl")+" ";
                m += "("+ ergebnismenge.getString("afNR")+") ";
                m +=  ((ergebnismenge.getString("pgruppe")==null)?("-"):(ergebnismenge.getString("pgruppe")));
                m += " "+ ergebnismenge.getString("part");
                // Each row overwrites zeile. When the group spans several parts or pruefer, only
                // the last row in pruefer order is returned.
                zeile = m;
            }
        //Ergebnismenge wird geschlossen
        ergebnismenge.close();
        }
        catch(SQLException e){
            Hilfsfunktionen.myDebug(this, "Fehler in getPruefungsgruppeAlsZeileFuerJList(): " + e.getLocalizedMessage());
            return("-");
        }
        return zeile;
    }

    /**
     * Liest alle Vorsitzende aus der Datenbank.
     * @return Liste von Vorsitzenden, ggf. leer.
     */
    public ArrayList<String> getVorsitzende(){
        ArrayList<String> temp = new ArrayList<String>();
        try{
            actualConnection = getConnectionToActualDB();
            Statement sAnfrage = actualConnection.createStatement();
            // Returns names, the form shown in the interface, not Kuerzel, and only for teachers
            // with istVorsitz=1.
            sqlAnfrage = "SELECT l.name AS vorsitzender FROM \"Lehrer\" l "
            			+ "WHERE \"istVorsitz\"=1 ORDER BY l.name";

            Hilfsfunktionen.myDebug(this, "SQL getVorsitzende: " + sqlAnfrage);
            ResultSet ergebnismenge = sAnfrage.executeQuery(sqlAnfrage);
            //Ergebnismenge wird zerlegt
            while(ergebnismenge.next()){
                temp.add(ergebnismenge.getString("vorsitzender"));
            }
            //Ergebnismenge wird geschlossen
            ergebnismenge.close();
        }
        catch(SQLException e){
            Hilfsfunktionen.myDebug(this, "Fehler in getVorsitzende(): " + e.getLocalizedMessage());
        }
        return temp;
    }

    /**
     * Liest alle Vorsitzende mit Kuerzel aus der Datenbank.
     * @return Liste von Vorsitzenden (separiert durch "#"), ggf. leer.
     */
    public ArrayList<String> getVorsitzendeMitKuerzel(){
        ArrayList<String> temp = new ArrayList<String>();
        try{
            actualConnection = getConnectionToActualDB();
            Statement sAnfrage = actualConnection.createStatement();
            sqlAnfrage = "SELECT l.kuerzel, l.name AS vorsitzender FROM \"Lehrer\" l "
            			+"WHERE \"istVorsitz\"=1 ORDER BY l.name";

            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

            ResultSet ergebnismenge = sAnfrage.executeQuery(sqlAnfrage);
            //Ergebnismenge wird zerlegt
            while(ergebnismenge.next()) {
            	// Each entry has the form kuerzel#name, so the Kuerzel stays available next to the
            	// displayed name.
            	temp.add(ergebnismenge.getString("kuerzel") + "#" + ergebnismenge.getString("vorsitzender"));
            }
            //Ergebnismenge wird geschlossen
            ergebnismenge.close();
        	
        } catch(SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getVorsitzendeMitKuerzel(): " + e.getLocalizedMessage());
        }
        return temp;
    }

    /**
     * Liest alle Fachkollegen aus der Datenbank.
     * @param fach Kürzel eines Faches, Großschreibung beachten!
     * @return Liste von Fachkollegen, ggf. leer.
     */
    public ArrayList<String> getFachkollegen(String fach){
        ArrayList<String> temp = new ArrayList<String>();
        try{
            actualConnection = getConnectionToActualDB();
            // There is no DISTINCT here, so a teacher linked to the subject by several
            // unterrichtet rows appears once per row. fach is compared with f.fk exactly as given.
            sqlAnfrage = "SELECT l.name FROM \"Lehrer\" l, unterrichtet u, \"Fach\" f "
                            + "WHERE l.\"lNr\"=u.\"lNr\" AND u.fk=f.fk AND f.fk=?"
                            + " ORDER BY l.name";
            PreparedStatement sAnfrage = actualConnection.prepareStatement(sqlAnfrage);
            sAnfrage.setString(1, fach);

            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet ergebnismenge = sAnfrage.executeQuery();
            while(ergebnismenge.next()){
                temp.add(ergebnismenge.getString("name"));
            }
            //Ergebnismenge wird geschlossen
            ergebnismenge.close();
        }
        catch(SQLException e){
            Hilfsfunktionen.myDebug(this, "Fehler in getFachkollegen(): " + e.getLocalizedMessage());
        }
        return temp;
    }
    
}

/*
 * Holds a user record that reuses the names and types of many Korisnik_komunalno fields and adds
 * OIB, reg_no, disclamer, ticket and help text fields. It carries no Gson annotations, so any JSON
 * mapping of it would use the Java field names as keys. Getters and setters copy values straight
 * through with no checks.
 */
package hr.torvatra.cakom.models;

public class MobKorisnik {
    /**
     * id starts at 0 and is independent of id_korisnik_komunalno; setting one does not change the
     * other.
     */
    long id = 0;
    /**
     * These private fields share names and types with Korisnik_komunalno, so values can be copied
     * across one field at a time. The mac and logiran slots, the Date fields, the second date
     * text, code, codeText, redBroj and provjeren have no counterpart here.
     */
    private long id_korisnik_komunalno;
    private long id_upravitelj;
    private  String ime_prezime;
    private  int vrsta_korisnika;
    private  int br_clanova;
    private long id_ulica;
    private  String adresa;
    private  String naselje;
    private  String broj_kuce;
    private  String posta;
    private  String mjesto;
    /**
     * OIB and reg_no exist only in this class, not in Korisnik_komunalno.
     */
    private  String OIB;
    private  String sifra;
    private String lozinka;
    private int aktivan;
    private int reg_no;


    private int predstavnik;
    /**
     * Only the first date text is kept, defaulting to an empty string so its getter returns ""
     * rather than null until it is set.
     */
    private  String stringDatum_prijave_1="";
    /**
     * disclamer, infoRoditelj, ticket, ticketCategory and kategorija_korisnik have no access
     * modifier, so code in the same package can read or write them directly, bypassing the
     * accessors.
     */
    int disclamer;
    String infoRoditelj;
    /**
     * ticket is a long and ticketCategory an int; both start at 0 and are stored without checks.
     */
    long ticket;
    int ticketCategory;
    /**
     * The five help strings start empty, not null, so callers can concatenate or compare them
     * without a null check unless a setter has been given null.
     */
    private String help_1 = "";
    private String help_2 = "";
    private String help_3 = "";
    private String help_4 = "";
    private String help_5 = "";

    /**
     * kategorija_korisnik is an int that starts at 0 and is unrelated to vrsta_korisnika; each is
     * set on its own.
     */
    int kategorija_korisnik;


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getId_korisnik_komunalno() {
        return id_korisnik_komunalno;
    }

    public void setId_korisnik_komunalno(long id_korisnik_komunalno) {
        this.id_korisnik_komunalno = id_korisnik_komunalno;
    }

    public long getId_upravitelj() {
        return id_upravitelj;
    }

    public void setId_upravitelj(long id_upravitelj) {
        this.id_upravitelj = id_upravitelj;
    }

    public String getIme_prezime() {
        return ime_prezime;
    }

    public void setIme_prezime(String ime_prezime) {
        this.ime_prezime = ime_prezime;
    }

    public int getVrsta_korisnika() {
        return vrsta_korisnika;
    }

    public void setVrsta_korisnika(int vrsta_korisnika) {
        this.vrsta_korisnika = vrsta_korisnika;
    }

    public int getBr_clanova() {
        return br_clanova;
    }

    public void setBr_clanova(int br_clanova) {
        this.br_clanova = br_clanova;
    }

    public long getId_ulica() {
        return id_ulica;
    }

    public void setId_ulica(long id_ulica) {
        this.id_ulica = id_ulica;
    }

    public String getAdresa() {
        return adresa;
    }

    public void setAdresa(String adresa) {
        this.adresa = adresa;
    }

    public String getNaselje() {
        return naselje;
    }

    public void setNaselje(String naselje) {
        this.naselje = naselje;
    }

    public String getBroj_kuce() {
        return broj_kuce;
    }

    public void setBroj_kuce(String broj_kuce) {
        this.broj_kuce = broj_kuce;
    }

    public String getPosta() {
        return posta;
    }

    public void setPosta(String posta) {
        this.posta = posta;
    }

    public String getMjesto() {
        return mjesto;
    }

    public void setMjesto(String mjesto) {
        this.mjesto = mjesto;
    }

    public String getOIB() {
        return OIB;
    }

    public void setOIB(String OIB) {
        this.OIB = OIB;
    }

    public String getSifra() {
        return sifra;
    }

    public void setSifra(String sifra) {
        this.sifra = sifra;
    }

    public String getLozinka() {
        return lozinka;
    }

    public void setLozinka(String lozinka) {
        this.lozinka = lozinka;
    }


    public int getAktivan() {
        return aktivan;
    }

    public void setAktivan(int aktivan) {
        this.aktivan = aktivan;
    }

    public int getPredstavnik() {
        return predstavnik;
    }

    public void setPredstavnik(int predstavnik) {
        this.predstavnik = predstavnik;
    }

    public String getStringDatum_prijave_1() {
        return stringDatum_prijave_1;
    }

    public void setStringDatum_prijave_1(String stringDatum_prijave_1) {
        this.stringDatum_prijave_1 = stringDatum_prijave_1;
    }

    public int getDisclamer() {
        return disclamer;
    }

    public void setDisclamer(int disclamer) {
        this.disclamer = disclamer;
    }

    public long getTicket() {
        return ticket;
    }

    public void setTicket(long ticket) {
        this.ticket = ticket;
    }

    public int getTicketCategory() {
        return ticketCategory;
    }

    public void setTicketCategory(int ticketCategory) {
        this.ticketCategory = ticketCategory;
    }

    public int getKategorija_korisnik() {
        return kategorija_korisnik;
    }

    public void setKategorija_korisnik(int kategorija_korisnik) {
        this.kategorija_korisnik = kategorija_korisnik;
    }

    public String getInfoRoditelj() {
        return infoRoditelj;
    }

    public void setInfoRoditelj(String infoRoditelj) {
        this.infoRoditelj = infoRoditelj;
    }

    public int getReg_no() {
        return reg_no;
    }

    public void setReg_no(int reg_no) {
        this.reg_no = reg_no;
    }

    public String getHelp_1() {
        return help_1;
    }

    public void setHelp_1(String help_1) {
        this.help_1 = help_1;
    }

    public String getHelp_2() {
        return help_2;
    }

    public void setHelp_2(String help_2) {
        this.help_2 = help_2;
    }

    public String getHelp_3() {
        return help_3;
    }

    public void setHelp_3(String help_3) {
        this.help_3 = help_3;
    }

    public String getHelp_4() {
        return help_4;
    }

    public void setHelp_4(String help_4) {
        this.help_4 = help_4;
    }

    public String getHelp_5() {
        return help_5;
    }

    public void setHelp_5(String help_5) {
        this.help_5 = help_5;
    }
}

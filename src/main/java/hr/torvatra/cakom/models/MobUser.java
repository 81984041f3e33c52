/*
 * Holds one user's state as plain fields with matching get/set pairs and no other logic. Each
 * setter stores its argument unchanged and each getter returns the stored value, so no method
 * depends on another and calls may come in any order. The fields are package-private, so other
 * classes in this package can read or change them without going through the accessors. The class
 * has no annotations, and nothing in it relates one field to another.
 */
package hr.torvatra.cakom.models;

public class MobUser {

    /**
     * These three ids are set to 0 explicitly, which is also the Java default for a long field. A
     * fresh object therefore reports 0 for each until a setter runs, and the other long fields
     * below get the same 0 implicitly.
     */
    long id=0;
    long id_Roditelj=0;
    long id_Upravitelj=0;

    /**
     * String fields start as null, and the setters accept null or empty values without any check,
     * so code that reads them must handle null.
     */
    String sifra;
    String prezimeRoditelja;
    long id_Grad;
    String adresa;
    String nazivVrtica;
    /**
     * id_Vrtic and nazivVrtica are independent of selectVrticID and selectVrticnaziv further down.
     * No code here copies one pair into the other, so each must be set on its own.
     */
    long id_Vrtic;
    String emailRoditelja;
    String infoRoditelj;
    /**
     * This int and the others below (errorRegistracija, ticketCategory, disclamer,
     * kategorija_korisnik) accept any int, and nothing restricts their range. An unset one reads
     * as 0, the same as an explicitly stored 0.
     */
    int vrsta_korisnika;
    int errorRegistracija;
    /**
     * ticket and ticketCategory are stored separately, and setting one leaves the other as it was.
     */
    long ticket;
    int ticketCategory;
    long selectVrticID;
    String selectVrticnaziv;
    int disclamer;
    /**
     * nazivSkupina and id_Skupina, like the other name and id pairs here, are kept in step only by
     * the caller.
     */
    String nazivSkupina;
    long id_Skupina;
    int kategorija_korisnik;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getId_Roditelj() {
        return id_Roditelj;
    }

    public void setId_Roditelj(long id_Roditelj) {
        this.id_Roditelj = id_Roditelj;
    }

    public long getId_Upravitelj() {
        return id_Upravitelj;
    }

    public void setId_Upravitelj(long id_Upravitelj) {
        this.id_Upravitelj = id_Upravitelj;
    }

    public String getSifra() {
        return sifra;
    }

    public void setSifra(String sifra) {
        this.sifra = sifra;
    }

    public String getPrezimeRoditelja() {
        return prezimeRoditelja;
    }

    public void setPrezimeRoditelja(String prezimeRoditelja) {
        this.prezimeRoditelja = prezimeRoditelja;
    }

    public long getId_Grad() {
        return id_Grad;
    }

    public void setId_Grad(long id_Grad) {
        this.id_Grad = id_Grad;
    }

    public String getAdresa() {
        return adresa;
    }

    public void setAdresa(String adresa) {
        this.adresa = adresa;
    }

    public String getNazivVrtica() {
        return nazivVrtica;
    }

    public void setNazivVrtica(String nazivVrtica) {
        this.nazivVrtica = nazivVrtica;
    }

    public long getId_Vrtic() {
        return id_Vrtic;
    }

    public void setId_Vrtic(long id_Vrtic) {
        this.id_Vrtic = id_Vrtic;
    }

    public String getEmailRoditelja() {
        return emailRoditelja;
    }

    public void setEmailRoditelja(String emailRoditelja) {
        this.emailRoditelja = emailRoditelja;
    }

    public String getInfoRoditelj() {
        return infoRoditelj;
    }

    public void setInfoRoditelj(String infoRoditelj) {
        this.infoRoditelj = infoRoditelj;
    }

    public int getVrsta_korisnika() {
        return vrsta_korisnika;
    }

    public void setVrsta_korisnika(int vrsta_korisnika) {
        this.vrsta_korisnika = vrsta_korisnika;
    }

    public int getErrorRegistracija() {
        return errorRegistracija;
    }

    public void setErrorRegistracija(int errorRegistracija) {
        this.errorRegistracija = errorRegistracija;
    }

    public long getSelectVrticID() {
        return selectVrticID;
    }

    public void setSelectVrticID(long selectVrticID) {
        this.selectVrticID = selectVrticID;
    }

    public String getSelectVrticnaziv() {
        return selectVrticnaziv;
    }

    public void setSelectVrticnaziv(String selectVrticnaziv) {
        this.selectVrticnaziv = selectVrticnaziv;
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

    public int getDisclamer() {
        return disclamer;
    }

    public void setDisclamer(int disclamer) {
        this.disclamer = disclamer;
    }

    public String getNazivSkupina() {
        return nazivSkupina;
    }

    public void setNazivSkupina(String nazivSkupina) {
        this.nazivSkupina = nazivSkupina;
    }

    public long getId_Skupina() {
        return id_Skupina;
    }

    public void setId_Skupina(long id_Skupina) {
        this.id_Skupina = id_Skupina;
    }

    public int getKategorija_korisnik() {
        return kategorija_korisnik;
    }

    public void setKategorija_korisnik(int kategorija_korisnik) {
        this.kategorija_korisnik = kategorija_korisnik;
    }
}

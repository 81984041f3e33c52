/*
 * Holds user data: customer and manager ids, a name, an address, objekt, znaka and a registered
 * flag. Unlike the other models, it has no @SerializedName annotations, so any JSON mapping uses
 * the field names exactly as written, such as imeKorisnika.
 */
package hr.torvatra.cakom.models;

public class RegUser {

    /**
     * Fields are package-private, so code in the same package can change them without the setters;
     * the no-argument constructor leaves the ids at 0, the text fields null and registriran false.
     */
    long id_korisnik;

    long id_upravitelj;

    String imeKorisnika;

    String adresa;

    String objekt;

    String znaka;

    boolean registriran;

    public RegUser() {
    }

    public String getImeKorisnika() {
        return imeKorisnika;
    }

    public void setImeKorisnika(String imeKorisnika) {
        this.imeKorisnika = imeKorisnika;
    }

    public long getId_korisnik() {
        return id_korisnik;
    }

    public void setId_korisnik(long id_korisnik) {
        this.id_korisnik = id_korisnik;
    }

    public long getId_upravitelj() {
        return id_upravitelj;
    }

    public void setId_upravitelj(long id_upravitelj) {
        this.id_upravitelj = id_upravitelj;
    }

    public boolean isRegistriran() {
        return registriran;
    }

    public void setRegistriran(boolean registriran) {
        this.registriran = registriran;
    }

    public String getAdresa() {
        return adresa;
    }

    public void setAdresa(String adresa) {
        this.adresa = adresa;
    }

    public String getObjekt() {
        return objekt;
    }

    public void setObjekt(String objekt) {
        this.objekt = objekt;
    }

    public String getZnaka() {
        return znaka;
    }

    public void setZnaka(String znaka) {
        this.znaka = znaka;
    }
}

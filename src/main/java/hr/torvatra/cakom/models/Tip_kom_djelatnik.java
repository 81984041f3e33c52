/*
 * Links an employee id and a manager id to a communication type id, and carries display names for
 * the employee and the communication type, a second name field and an email. Gson binds each field
 * to its annotated key. Some keys are camelCase and others use underscores, so each string must be
 * copied exactly. Accessors store values without checks.
 */
package hr.torvatra.cakom.models;

import com.google.gson.annotations.SerializedName;

public class Tip_kom_djelatnik {

    @SerializedName("id_tkd")
    private long id_tkd;

    /**
     * This id is an int while the other ids are long, so a JSON number above 2147483647 cannot be
     * read into it.
     */
    @SerializedName("id_tip_kom")
    private int id_tip_kom;

    @SerializedName("id_djelatnik")
    private long id_djelatnik;

    @SerializedName("id_upravitelj")
    private long id_upravitelj;

    @SerializedName("nazivDjelatnika")
    private String nazivDjelatnika;

    @SerializedName("nazivKomunikacije")
    private String nazivKomunikacije;

    /**
     * A separate key from nazivDjelatnika; the class does not keep the two names in step.
     */
    @SerializedName("naziv_dj")
    private String naziv_dj;

    @SerializedName("emailNastavnik")
    private String emailNastavnik;

    public Tip_kom_djelatnik() {
    }

    public long getId_tkd() {
        return id_tkd;
    }

    public void setId_tkd(long id_tkd) {
        this.id_tkd = id_tkd;
    }

    public String getNaziv_dj() {
        return naziv_dj;
    }

    public void setNaziv_dj(String naziv_dj) {
        this.naziv_dj = naziv_dj;
    }

    public int getId_tip_kom() {
        return id_tip_kom;
    }

    public void setId_tip_kom(int id_tip_kom) {
        this.id_tip_kom = id_tip_kom;
    }

    public long getId_djelatnik() {
        return id_djelatnik;
    }

    public void setId_djelatnik(long id_djelatnik) {
        this.id_djelatnik = id_djelatnik;
    }

    public long getId_upravitelj() {
        return id_upravitelj;
    }

    public void setId_upravitelj(long id_upravitelj) {
        this.id_upravitelj = id_upravitelj;
    }

    public String getNazivDjelatnika() {
        return nazivDjelatnika;
    }

    public void setNazivDjelatnika(String nazivDjelatnika) {
        this.nazivDjelatnika = nazivDjelatnika;
    }

    public String getNazivKomunikacije() {
        return nazivKomunikacije;
    }

    public void setNazivKomunikacije(String nazivKomunikacije) {
        this.nazivKomunikacije = nazivKomunikacije;
    }

    public String getEmailNastavnik() {
        return emailNastavnik;
    }

    public void setEmailNastavnik(String emailNastavnik) {
        this.emailNastavnik = emailNastavnik;
    }
}

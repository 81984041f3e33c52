/*
 * Gson-mapped record with the int fields MYID and UPIT and the text fields MJESTO, ULICA,
 * SIFRA_KORISNIKA and KONTROLNI_TEKST, exposed through plain getters and setters.
 */
package hr.torvatra.cakom.models;

import com.google.gson.annotations.SerializedName;

public class CakomTest {
    /**
     * The JSON keys match the Java field names exactly, so the annotations keep the mapping fixed
     * if a Java field is renamed.
     */
    @SerializedName("MYID")
    private int MYID;

    /**
     * If the JSON lacks MYID or UPIT, these ints stay 0, which cannot be told apart from a real 0.
     */
    @SerializedName("UPIT")
    private int UPIT;

    @SerializedName("MJESTO")
    private String MJESTO;

    @SerializedName("ULICA")
    private String ULICA;

    @SerializedName("SIFRA_KORISNIKA")
    private String SIFRA_KORISNIKA;

    @SerializedName("KONTROLNI_TEKST")
    private String KONTROLNI_TEKST;


    public int getMYID() {
        return MYID;
    }

    public void setMYID(int MYID) {
        this.MYID = MYID;
    }

    public int getUPIT() {
        return UPIT;
    }

    public void setUPIT(int UPIT) {
        this.UPIT = UPIT;
    }

    public String getMJESTO() {
        return MJESTO;
    }

    public void setMJESTO(String MJESTO) {
        this.MJESTO = MJESTO;
    }

    public String getULICA() {
        return ULICA;
    }

    public void setULICA(String ULICA) {
        this.ULICA = ULICA;
    }

    public String getSIFRA_KORISNIKA() {
        return SIFRA_KORISNIKA;
    }

    public void setSIFRA_KORISNIKA(String SIFRA_KORISNIKA) {
        this.SIFRA_KORISNIKA = SIFRA_KORISNIKA;
    }

    public String getKONTROLNI_TEKST() {
        return KONTROLNI_TEKST;
    }

    public void setKONTROLNI_TEKST(String KONTROLNI_TEKST) {
        this.KONTROLNI_TEKST = KONTROLNI_TEKST;
    }
}

/*
 * Carries two identifiers, a person name and a sifra string that Gson maps to and from the JSON
 * keys in the annotations; id_oj and id_upravitelj stay 0 when their keys are absent, and the
 * string fields stay null.
 */
package hr.torvatra.cakom.models;

import com.google.gson.annotations.SerializedName;

public class LoginMob {
    @SerializedName("id_oj")
    private long id_oj;


    @SerializedName("id_upravitelj")
    private long id_upravitelj;

    @SerializedName("ime_osobe")
    private String ime_osobe;
    @SerializedName("sifra")
    private String  sifra;

    public long getId_oj() {
        return id_oj;
    }

    public void setId_oj(long id_oj) {
        this.id_oj = id_oj;
    }

    public long getId_upravitelj() {
        return id_upravitelj;
    }

    public void setId_upravitelj(long id_upravitelj) {
        this.id_upravitelj = id_upravitelj;
    }

    public String getSifra() {
        return sifra;
    }

    public void setSifra(String sifra) {
        this.sifra = sifra;
    }

    public String getIme_osobe() {
        return ime_osobe;
    }

    public void setIme_osobe(String ime_osobe) {
        this.ime_osobe = ime_osobe;
    }
}

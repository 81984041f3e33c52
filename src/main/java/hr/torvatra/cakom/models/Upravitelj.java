package hr.torvatra.cakom.models;

import com.google.gson.annotations.SerializedName;

/**
 * A company (manager) as the list of companies of a town shows it; slika is the file name of its
 * logo under Utility.getBaseLogo().
 */
public class Upravitelj {

    /**
     * It travels with the object when a picked company is handed back as JSON; the main screen
     * takes it as the user's manager.
     */
    @SerializedName("id_upravitelj")
    private long id_upravitelj;

    @SerializedName("naziv")
    private String naziv;

    @SerializedName("adresa")
    private String adresa;

    @SerializedName("naziv_grad")
    private String naziv_grad;

    @SerializedName("tel")
    private String tel;

    @SerializedName("slika")
    private String slika;


    public long getId_upravitelj() {
        return id_upravitelj;
    }

    public String getNaziv() {
        return naziv;
    }

    public String getAdresa() {
        return adresa;
    }

    public String getNaziv_grad() {
        return naziv_grad;
    }

    public String getTel() {
        return tel;
    }

    public String getSlika() {
        return slika;
    }
}

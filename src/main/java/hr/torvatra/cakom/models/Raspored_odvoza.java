/*
 * Holds one record that Gson fills from JSON through the @SerializedName keys. It carries two long
 * ids, text fields, three int fields and a long count. The accessors read and write fields with no
 * validation or derived values. The date arrives both as a Date and as separate text, and the
 * class does not keep them in step.
 */
package hr.torvatra.cakom.models;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Raspored_odvoza {

    /**
     * The key is used exactly as spelled, and Raspored_odvoza_datum and Raspored_odvoza_ulice use
     * the same spelling. Raspored_odvoza_mjesto uses id_raspored_odvoza instead, so each class
     * matches only its own spelling in the JSON.
     */
    @SerializedName("id_raspoerd_odvoza")
    private long id_raspoerd_odvoza;
    @SerializedName("id_upravitelj")
    private long id_upravitelj;
    @SerializedName("naslov")
    private String naslov;
    @SerializedName("datum_odvoza")
    private Date datum_odvoza;
    /**
     * Set independently of datum_odvoza, so changing one through its setter leaves the other as it
     * was.
     */
    @SerializedName("datum_odvoza_txt")
    private String datum_odvoza_txt;
    @SerializedName("adresa")
    private String adresa;
    /**
     * Kept as a String, so Gson does no time parsing here and any text is accepted.
     */
    @SerializedName("vrijeme_odvoza")
    private String vrijeme_odvoza;
    @SerializedName("opis")
    private String opis;
    /**
     * reciklazno, mobilno and zgrade are unchecked ints that default to 0 when their key is
     * missing.
     */
    @SerializedName("reciklazno")
    private int reciklazno;
    @SerializedName("mobilno")
    private int mobilno;
    @SerializedName("zgrade")
    private int zgrade;
    @SerializedName("br_kupona")
    private long br_kupona;

    public long getId_raspoerd_odvoza() {
        return id_raspoerd_odvoza;
    }

    public void setId_raspoerd_odvoza(long id_raspoerd_odvoza) {
        this.id_raspoerd_odvoza = id_raspoerd_odvoza;
    }

    public long getId_upravitelj() {
        return id_upravitelj;
    }

    public void setId_upravitelj(long id_upravitelj) {
        this.id_upravitelj = id_upravitelj;
    }

    public String getNaslov() {
        return naslov;
    }

    public void setNaslov(String naslov) {
        this.naslov = naslov;
    }

    public String getAdresa() {
        return adresa;
    }

    public void setAdresa(String adresa) {
        this.adresa = adresa;
    }

    public String getVrijeme_odvoza() {
        return vrijeme_odvoza;
    }

    public void setVrijeme_odvoza(String vrijeme_odvoza) {
        this.vrijeme_odvoza = vrijeme_odvoza;
    }

    public String getOpis() {
        return opis;
    }

    public void setOpis(String opis) {
        this.opis = opis;
    }

    public int getReciklazno() {
        return reciklazno;
    }

    public void setReciklazno(int reciklazno) {
        this.reciklazno = reciklazno;
    }

    public int getMobilno() {
        return mobilno;
    }

    public void setMobilno(int mobilno) {
        this.mobilno = mobilno;
    }

    public int getZgrade() {
        return zgrade;
    }

    public void setZgrade(int zgrade) {
        this.zgrade = zgrade;
    }

    public long getBr_kupona() {
        return br_kupona;
    }

    public void setBr_kupona(long br_kupona) {
        this.br_kupona = br_kupona;
    }

    /**
     * The accessors for the date pair sit after the others, out of field order. Gson reads the
     * fields, so this ordering has no effect on mapping.
     */
    public Date getDatum_odvoza() {
        return datum_odvoza;
    }

    public void setDatum_odvoza(Date datum_odvoza) {
        this.datum_odvoza = datum_odvoza;
    }

    public String getDatum_odvoza_txt() {
        return datum_odvoza_txt;
    }

    public void setDatum_odvoza_txt(String datum_odvoza_txt) {
        this.datum_odvoza_txt = datum_odvoza_txt;
    }
}

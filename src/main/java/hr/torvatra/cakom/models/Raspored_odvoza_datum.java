/*
 * Holds one record that Gson fills from JSON through the @SerializedName keys. It carries a parent
 * id key spelled as in Raspored_odvoza, a date in two forms, six int fields, and day values given
 * as a String and an int. Unlike the other classes shown, three fields have initialisers, and
 * these change what a missing key leaves behind. The accessors only read and write fields.
 */
package hr.torvatra.cakom.models;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Raspored_odvoza_datum {

    @SerializedName("id_raspored_odvoza_datum")
    private long id_raspored_odvoza_datum;
    /**
     * This 0 matches Java's default for a long, so the initialiser changes nothing. The String
     * initialisers below are the ones that matter.
     */
    @SerializedName("id_raspoerd_odvoza")
    private long id_raspoerd_odvoza = 0;
    @SerializedName("datum_odvoza")
    private Date datum_odvoza;
    /**
     * Gson creates the object through the no-argument constructor, which runs this initialiser. A
     * missing key therefore keeps this initial value instead of null, while an explicit JSON null
     * still replaces it with null.
     */
    @SerializedName("datum_odvoza_text")
    private String datum_odvoza_text = "";
    /**
     * vrsta_otpada and vrsta_1 through vrsta_5 are six independent ints. Nothing here ties their
     * values together, and each stays 0 when its key is absent.
     */
    @SerializedName("vrsta_otpada")
    private int vrsta_otpada;
    @SerializedName("vrsta_1")
    private int vrsta_1;
    @SerializedName("vrsta_2")
    private int vrsta_2;
    @SerializedName("vrsta_3")
    private int vrsta_3;
    @SerializedName("vrsta_4")
    private int vrsta_4;
    @SerializedName("vrsta_5")
    private int vrsta_5;
    /**
     * Initialised like datum_odvoza_text, so a missing key does not leave it null, but a JSON null
     * does.
     */
    @SerializedName("dan_tjedan")
    private String dan_tjedan = "";
    /**
     * Held as an int while dan_tjedan is a String. The class stores both and never chooses between
     * them, so callers decide which one applies.
     */
    @SerializedName("dan_mjesec")
    private int dan_mjesec;
    /**
     * Has no initialiser, unlike the other String fields, so it is null whenever the key is
     * missing.
     */
    @SerializedName("naziv_rasporeda_odvoza")
    private String naziv_rasporeda_odvoza;

    public long getId_raspored_odvoza_datum() {
        return id_raspored_odvoza_datum;
    }

    public void setId_raspored_odvoza_datum(long id_raspored_odvoza_datum) {
        this.id_raspored_odvoza_datum = id_raspored_odvoza_datum;
    }

    public long getId_raspoerd_odvoza() {
        return id_raspoerd_odvoza;
    }

    public void setId_raspoerd_odvoza(long id_raspoerd_odvoza) {
        this.id_raspoerd_odvoza = id_raspoerd_odvoza;
    }

    public Date getDatum_odvoza() {
        return datum_odvoza;
    }

    public void setDatum_odvoza(Date datum_odvoza) {
        this.datum_odvoza = datum_odvoza;
    }

    public String getDatum_odvoza_text() {
        return datum_odvoza_text;
    }

    public void setDatum_odvoza_text(String datum_odvoza_text) {
        this.datum_odvoza_text = datum_odvoza_text;
    }

    public int getVrsta_otpada() {
        return vrsta_otpada;
    }

    public void setVrsta_otpada(int vrsta_otpada) {
        this.vrsta_otpada = vrsta_otpada;
    }

    public int getVrsta_1() {
        return vrsta_1;
    }

    public void setVrsta_1(int vrsta_1) {
        this.vrsta_1 = vrsta_1;
    }

    public int getVrsta_2() {
        return vrsta_2;
    }

    public void setVrsta_2(int vrsta_2) {
        this.vrsta_2 = vrsta_2;
    }

    public int getVrsta_3() {
        return vrsta_3;
    }

    public void setVrsta_3(int vrsta_3) {
        this.vrsta_3 = vrsta_3;
    }

    public int getVrsta_4() {
        return vrsta_4;
    }

    public void setVrsta_4(int vrsta_4) {
        this.vrsta_4 = vrsta_4;
    }

    public int getVrsta_5() {
        return vrsta_5;
    }

    public void setVrsta_5(int vrsta_5) {
        this.vrsta_5 = vrsta_5;
    }

    public String getDan_tjedan() {
        return dan_tjedan;
    }

    public void setDan_tjedan(String dan_tjedan) {
        this.dan_tjedan = dan_tjedan;
    }

    public int getDan_mjesec() {
        return dan_mjesec;
    }

    public void setDan_mjesec(int dan_mjesec) {
        this.dan_mjesec = dan_mjesec;
    }

    public String getNaziv_rasporeda_odvoza() {
        return naziv_rasporeda_odvoza;
    }

    public void setNaziv_rasporeda_odvoza(String naziv_rasporeda_odvoza) {
        this.naziv_rasporeda_odvoza = naziv_rasporeda_odvoza;
    }
}

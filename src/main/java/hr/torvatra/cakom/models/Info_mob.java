/*
 * Holds one info record that Gson reads from or writes to JSON, with each field bound to the JSON
 * key named in its @SerializedName annotation. Every getter returns its field unchanged and every
 * setter stores its argument with no checks, so any validation or defaulting lies with the code
 * that fills it.
 */
package hr.torvatra.cakom.models;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Info_mob {

    /**
     * The annotation keys must stay exactly as written, because Gson matches them against the
     * JSON; renaming a field does not change its key.
     */
    @SerializedName("id_info")
    long id_info;
    @SerializedName("id_roditelj")
    long id_roditelj;
    @SerializedName("vrsta")
    int vrsta;
    @SerializedName("naslov")
    String naslov;
    /**
     * Gson turns datum into a Date using the date handling of the Gson instance doing the work, so
     * a JSON value in another format makes parsing fail.
     */
    @SerializedName("datum")
    Date datum;
    @SerializedName("status")
    int status;
    @SerializedName("id_upravitelj")
    long id_upravitelj;
    @SerializedName("poruka")
    String poruka;
    @SerializedName("id_record")
    long id_record;
    @SerializedName("mac")
    String mac;

    public long getId_info() {
        return id_info;
    }

    public void setId_info(long id_info) {
        this.id_info = id_info;
    }

    public long getId_roditelj() {
        return id_roditelj;
    }

    public void setId_roditelj(long id_roditelj) {
        this.id_roditelj = id_roditelj;
    }

    public int getVrsta() {
        return vrsta;
    }

    public void setVrsta(int vrsta) {
        this.vrsta = vrsta;
    }

    public Date getDatum() {
        return datum;
    }

    public void setDatum(Date datum) {
        this.datum = datum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public String getPoruka() {
        return poruka;
    }

    public void setPoruka(String poruka) {
        this.poruka = poruka;
    }

    public long getId_record() {
        return id_record;
    }

    public void setId_record(long id_record) {
        this.id_record = id_record;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}

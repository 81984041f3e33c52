/*
 * Maps one JSON object to fields through Gson's SerializedName, with each key equal to its field
 * name, and exposes them through accessors that only store and return values.
 */
package hr.torvatra.cakom.models;

import com.google.gson.annotations.SerializedName;

public class Obrazovne_jedinice {
    @SerializedName("id_oj")
    private long id_oj;
    @SerializedName("id_upravitelj")
    private long id_upravitelj;
    @SerializedName("naziv_vrtica")
    private String naziv_vrtica;
    /**
     * latitude and longitude are doubles, so a missing key leaves 0.0, which cannot be told apart
     * from a real zero coordinate. Neither value is range-checked.
     */
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;
    @SerializedName("adresa")
    private String adresa;
    /**
     * id_grad and grad_mjesto are separate fields, and setting one does not change the other.
     */
    @SerializedName("id_grad")
    private long id_grad;
    @SerializedName("grad_mjesto")
    private String grad_mjesto;
    /**
     * tel is kept as a String, so leading zeros or a plus sign survive exactly as sent.
     */
    @SerializedName("tel")
    private String tel;
    @SerializedName("slika")
    private String slika;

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

    public String getNaziv_vrtica() {
        return naziv_vrtica;
    }

    public void setNaziv_vrtica(String naziv_vrtica) {
        this.naziv_vrtica = naziv_vrtica;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAdresa() {
        return adresa;
    }

    public void setAdresa(String adresa) {
        this.adresa = adresa;
    }

    public long getId_grad() {
        return id_grad;
    }

    public void setId_grad(long id_grad) {
        this.id_grad = id_grad;
    }

    public String getGrad_mjesto() {
        return grad_mjesto;
    }

    public void setGrad_mjesto(String grad_mjesto) {
        this.grad_mjesto = grad_mjesto;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getSlika() {
        return slika;
    }

    public void setSlika(String slika) {
        this.slika = slika;
    }
}

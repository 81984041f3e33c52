/*
 * Gson-mapped document entry holding an id_dokument, an id_upravitelj, a name, a putanja string
 * and an opis, with accessors only.
 */
package hr.torvatra.cakom.models;

import com.google.gson.annotations.SerializedName;

public class Dokument {

    @SerializedName("id_dokument")
    private long id_dokument;
    @SerializedName("id_upravitelj")
    private long id_upravitelj;
    @SerializedName("naziv_dokumenta")
    private String naziv_dokumenta;
    /**
     * The path is held as unchecked text; nothing in this class resolves or opens it.
     */
    @SerializedName("putanja")
    private String putanja;
    @SerializedName("opis")
    private String opis;

    public long getId_dokument() {
        return id_dokument;
    }

    public void setId_dokument(long id_dokument) {
        this.id_dokument = id_dokument;
    }

    public long getId_upravitelj() {
        return id_upravitelj;
    }

    public void setId_upravitelj(long id_upravitelj) {
        this.id_upravitelj = id_upravitelj;
    }

    public String getNaziv_dokumenta() {
        return naziv_dokumenta;
    }

    public void setNaziv_dokumenta(String naziv_dokumenta) {
        this.naziv_dokumenta = naziv_dokumenta;
    }

    public String getPutanja() {
        return putanja;
    }

    public void setPutanja(String putanja) {
        this.putanja = putanja;
    }

    public String getOpis() {
        return opis;
    }

    public void setOpis(String opis) {
        this.opis = opis;
    }
}

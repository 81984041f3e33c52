/*
 * Holds a message made of sender identifiers, an email, a title and body text, each mapped to a
 * JSON key by a Gson annotation.
 */
package hr.torvatra.cakom.models;

import com.google.gson.annotations.SerializedName;

public class KontaktMob {

    /**
     * The JSON key keeps the capital S of id_Stanar, while the accessors are named getIdStanar and
     * setIdStanar; the key, not the accessor name, decides what Gson reads and writes.
     */
    @SerializedName("id_Stanar")
    long id_Stanar;
    @SerializedName("id_zgrada")
    int id_zgrada;
    @SerializedName("email")
    String email;
    @SerializedName("naslov")
    String naslov;
    @SerializedName("tekstPoruke")
    String tekstPoruke;

    /**
     * The empty constructor lets Gson create an instance before filling its fields; the
     * five-argument one below sets every field in one call.
     */
    public KontaktMob() {
    }

    public KontaktMob(long id_Stanar, int id_zgrada, String email, String naslov, String tekstPoruke) {
        this.id_Stanar = id_Stanar;
        this.id_zgrada = id_zgrada;
        this.email = email;
        this.naslov = naslov;
        this.tekstPoruke = tekstPoruke;
    }

    public long getIdStanar() {
        return id_Stanar;
    }

    public void setIdStanar(long id_Stanar) {
        this.id_Stanar = id_Stanar;
    }

    public int getId_zgrada() {
        return id_zgrada;
    }

    public void setId_zgrada(int id_zgrada) {
        this.id_zgrada = id_zgrada;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNaslov() {
        return naslov;
    }

    public void setNaslov(String naslov) {
        this.naslov = naslov;
    }

    public String getTekstPoruke() {
        return tekstPoruke;
    }

    public void setTekstPoruke(String tekstPoruke) {
        this.tekstPoruke = tekstPoruke;
    }
}

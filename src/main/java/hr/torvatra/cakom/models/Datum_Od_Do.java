/*
 * Gson-mapped record pairing a datumOd/datumDo range with ids, place and street text, a name and
 * three int fields. The dates are plain strings and are never parsed or compared here. The fields
 * are package-private, so other classes in the models package can read them directly as well as
 * through the accessors.
 */
package hr.torvatra.cakom.models;

import com.google.gson.annotations.SerializedName;

public class Datum_Od_Do {

        /**
         * Dates stay in whatever text format the JSON carries; nothing checks that datumOd comes
         * before datumDo.
         */
        @SerializedName("datumOd")
        String datumOd;
        @SerializedName("datumDo")
        String datumDo;
        /**
         * The long ids default to 0 when their keys are absent from the JSON.
         */
        @SerializedName("id_ulica")
        long id_ulica;
        @SerializedName("id_upravitelj")
        long id_upravitelj;
        @SerializedName("id_zapisa")
        long id_zapisa;
        @SerializedName("mjesto")
        String mjesto;
        @SerializedName("naziv_ulice")
        String naziv_ulice;
        @SerializedName("ime")
        String ime;
        /**
         * opcija, reciklazno and status are ints with no range check, and each is 0 when its key
         * is missing.
         */
        @SerializedName("opcija")
        int opcija;
        @SerializedName("reciklazno")
        int reciklazno;
        @SerializedName("status")
        int status;

        public String getDatumOd() {
                return datumOd;
        }

        public void setDatumOd(String datumOd) {
                this.datumOd = datumOd;
        }

        public String getDatumDo() {
                return datumDo;
        }

        public void setDatumDo(String datumDo) {
                this.datumDo = datumDo;
        }

        public long getId_upravitelj() {
                return id_upravitelj;
        }

        public void setId_upravitelj(long id_upravitelj) {
                this.id_upravitelj = id_upravitelj;
        }

        public long getId_zapisa() {
                return id_zapisa;
        }

        public void setId_zapisa(long id_zapisa) {
                this.id_zapisa = id_zapisa;
        }

        public String getMjesto() {
                return mjesto;
        }

        public void setMjesto(String mjesto) {
                this.mjesto = mjesto;
        }

        public long getId_ulica() {
                return id_ulica;
        }

        public void setId_ulica(long id_ulica) {
                this.id_ulica = id_ulica;
        }

        public String getNaziv_ulice() {
                return naziv_ulice;
        }

        public void setNaziv_ulice(String naziv_ulice) {
                this.naziv_ulice = naziv_ulice;
        }

        public String getIme() {
                return ime;
        }

        public void setIme(String ime) {
                this.ime = ime;
        }

        public int getOpcija() {
                return opcija;
        }

        public void setOpcija(int opcija) {
                this.opcija = opcija;
        }

        public int getReciklazno() {
                return reciklazno;
        }

        public void setReciklazno(int reciklazno) {
                this.reciklazno = reciklazno;
        }

        public int getStatus() {
                return status;
        }

        public void setStatus(int status) {
                this.status = status;
        }


}

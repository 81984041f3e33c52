/*
 * Maps integer codes to fixed Croatian user-facing texts. getMessage serves general dialog and
 * error texts. The two notification methods pick a title and body from an info kind and status,
 * and keep the server-sent text when no fixed one applies. There is no state, so any instance
 * gives the same results.
 */
package hr.torvatra.cakom.util;

public class Poruke {
    /**
     * Code ranges run from 0 to 62. Several neighbouring codes form title-and-body pairs: 29 and
     * 30, 32 with 33 to 35, 45 with 46 to 48, and 50 and 51. A caller wanting a dialog takes both
     * codes.
     */
    public String getMessage(int porukaKod) {
        // Stays empty for any code without a case, such as a negative number or 63, so unknown
        // codes return an empty string and never throw.
        String porukaVrijednost = "";
        // Every case assigns and then breaks, so no code falls through into the next text.
        switch (porukaKod) {
            case 0: // tekst WEB adrese od poduzeca.
                // Unlike the other codes, this one returns a web address rather than a sentence.
                porukaVrijednost = "http://company.example/mdss_hr.php";
                break;
            case 1: // Informacija
                porukaVrijednost = "Informacija";
                break;
            case 2: // Aplikacija nema pristup internetu.
                porukaVrijednost = "Aplikacija nema pristup internetu!";
                break;
            case 3: // Niste upisali sve potrebne podatke.
                porukaVrijednost = "Niste upisali sve podatke!";
                break;
            case 4:
                // Only the warning text; the e-mail format check itself is not done here.
                porukaVrijednost = "Upisan je neispravan format e-mail adrese!";
                break;
            case 5: // Pogreska prilikom slanja na server.
                porukaVrijednost = "Greška prilikom slanja podataka!";
                break;
            case 6: // greska u konverziji podataka.
                porukaVrijednost = "Greška u pretvorbi podataka!";
                break;
            case 7: // Vas upit zaprimljen.
                // The embedded line break splits the thanks from the closing greeting when shown
                // in a multi-line view.
                porukaVrijednost = "Hvala. Vaš upit je zaprimljen. Odgovorit ćemo na njega u najkraćem vremenu.\nSrdačan pozdrav.";
                break;
            case 8: // Usage with not registered user.
                porukaVrijednost = "Ovu funkciju aplikacije nije moguće koristiti jer niste registrirani korisnik aplikacije.\n Potrebno je da se registrirate.\nZa potvrdu početka registracije pritisnite gumb POTVRDI !";
                break;
            case 9: // Response with not valid code from server.
                porukaVrijednost = "Došlo je pogreške prilikom pristupu IT servisu!";
                break;
            case 10: // not valid format of document file.
                porukaVrijednost = "Neispravan format dokumenta!";
                break;
            case 11: // Document Header in activity.
                porukaVrijednost = "Prikaz dokumenta";
                break;
            case 12: // Pogrška prilikom otvaranja dokumenta.
                porukaVrijednost = "Pogreška prilikom otvaranja dokumenta.";
                break;
            case 13: // ne postoji dozvola za direktan telefonski poziv iz aplikacije.
                porukaVrijednost = "Aplikacija nema pravo direktnog telefoniranja";
                break;
            case 14: // Ne postoji dozvola za acces to file.
                porukaVrijednost = "Aplikacija nema pravo pristupa datotekama na mobitelu.";
                break;
            case 15: // Otvorenje (upload) datoteke velike od 6 MB.
                // The 6 MB limit appears only in this text; the file size is not checked in this
                // class.
                porukaVrijednost = "Odabrana datoteka ne smije biti veća od 6 MB.";
                break;
            case 16: // Upozorenje da su dozovljeni
                // The allowed formats listed here are text only; this class checks no file type.
                porukaVrijednost = "Dozvoljeni format datoteke. Odabrane datoteke mogu biti formata PDF, JPEG, PNG";
                break;
            case 17: // Naslov poruke za brisanje odabrane poruke.
                porukaVrijednost = "Želite li obrisati odabrani podatak?";
                break;
            case 18: // Niste odabrali kategoriju..
                porukaVrijednost = "Niste odabrali kategoriju.";
                break;
            case 19: // Niste odabrali mjesto.
                porukaVrijednost = "Niste odabrali naselje/mjesto.";
                break;
            case 20: // Niste odabrali ulicu.
                porukaVrijednost = "Niste odabrali ulicu.";
                break;
            case 21: // Registracija je uspješno izvršena
                porukaVrijednost = "Registracija je uspješno izvršena.";
                break;
            case 22: // Web adresa poduzeca Pocetni naslov
                porukaVrijednost = "Web stranica poduzeća";
                break;
            case 23: // Ne moze se pokrenuti Web adresa poduzeca.
                porukaVrijednost = "Web stranicu nije moguće otvoriti!";
                break;
            case 24: // Poduzece nije odabrano.
                porukaVrijednost = "Web stranicu nije moguće otvoriti jer niste odabrali poduzeće!";
                break;
            case 25: // Odjava korisnika - naslov
                porukaVrijednost = "Odjava registriranog korisnika";
                break;
            case 26: // Potvrda odjave.
                porukaVrijednost = "Želite li se odjaviti iz ove aplikacije?";
                break;
            case 27: // Odjava neregistriranog korisnika.
                porukaVrijednost = "Odjava nije porebna jer niste registrirani korisnik.";
                break;
            case 28: // Greska prilikom slanja pitanja.
                porukaVrijednost = "Greška prilikom slanja pitanja administratoru!";
                break;
            case 29:
                // Title for the privacy text returned by code 30.
                porukaVrijednost = "Politika privatnosti (GDPR)"; // naslov
                break;
            case 30:
                // One long body string whose lines starting with a dash are separated by line
                // breaks so they display as a list.
                porukaVrijednost = "Autor ove aplikacije posvećuje veliku važnost zaštiti osobnih podataka naših korisnika. Politika zaštite privatnosti uređuje način postupanja s informacijama koje ova aplikacija obrađuje. Napominjemo kako se upotreba osobnih podataka temelji na jednoj od zakonitih osnova obrađuju u skladu s Općom uredbom o zaštiti podataka. Politika zaštite privatnosti obuhvaća:\n- Korištenje i otkrivanje odnosno prijenos osobnih podataka,\n- Sigurnost,\n- Rokove pohranjivanja,\n- Prava korisnika,\n- Automatiziranu obradu,\n- Veze s drugim stranicama te Obavijest o promjenama i kontakt.\nZa potpuni tekst Politike privatnosti i detaljnije informacije o svakom pojedinom području možete dobiti na službenim stranicama ove aplikacije.";
                break;
            case 31: // Selekt subject of contact.
                porukaVrijednost = "Potrebno je da odaberete poduzeće kojeg želite kontaktirati.";
                break;
            case 32: // Upis odgovora
                // Title shared by the three answer prompts that follow: 33 for a question, 34 for
                // a claim and 35 for a message.
                porukaVrijednost = "Upis odgovora"; // naslov
                break;
            case 33:
                porukaVrijednost = "Upišite odgovor na postavljeno pitanje.";
                break;
            case 34:
                porukaVrijednost = "Upišite odgovor na zaprimljen prigovor.";
                break;
            case 35:
                porukaVrijednost = "Upišite odgovor na zaprimljenu poruku.";
                break;
            case 36: // Nemate ovlasti uvida u ovaj dio aplikacije
                porukaVrijednost = "Kao djelatnik poduzeća nemate ovlasti uvida u ovu kategoriju pitanja/prigovora.";
                break;
            case 37: // nemate potpis
                // Codes 37 and 38 both concern the signature: 37 asks the user to sign, 38 reports
                // that no signature is stored yet.
                porukaVrijednost = "Vaš zahtjev treba biti potpisan vašim autoriziranim vlastoručnim potpisom.\nPritisnite na sliku na zaslonu za potpisivanja zahtjeva.";
                break;
            case 38: // nemate potpis
                porukaVrijednost = "Ne možete snimiti potpis jer vaš potpis nije unešen u aplikaciju.";
                break;
            case 39: // Uspješno zaprimljen zahtjev .
                // The three literals are joined into one string, with a line break after each
                // part, including a trailing one.
                porukaVrijednost = "Zahtjev je uspješno zaprimljen!\n" +
                        "Potrebno je da preuzmete OBRAZAC  zahtjeva, ispunite s podacima obrazac te pošaljite putem ove aplikacije ili e-mail-m u poduzeće. \n" +
                        "Podatke o poslanom zahtjevu možete vidjeti u dijelu aplikacije MOJI ZAHTJEVI.\n";
                break;
            case 40: // Nemate odabranu datoteku.
                porukaVrijednost = "Niste odabrali datoteku potrebnu za zahtjev.";
                break;
            case 41: // preuzimanje obrasca.
                porukaVrijednost = "Preuzimanje Obrasca zahtjeva.\n" +
                        "Potrebno je ispuniti obrazac s podacima za valjanost vašeg zahtjeva.\n" +
                        "Za preuzimanje obrasca pritisnite gumb Potvrdi.";
                break;
            case 42: // Poruka poslana na mail.
                porukaVrijednost = "Na vaš mail poslana vam je poruka i poveznice za slanje potrebnih dokumenata zahtjeva putem računala.";
                break;
            case 43: // Ne mogu ga brisati jer je vec u postupku obrade.
                porukaVrijednost = "Ne možete obrisati zahtjev jer je zahtjev u postupku obrade.";
                break;
            case 44: // Ne mogu brisati ne kreiran od mene.
                porukaVrijednost = "Ne možete obrisati zahtjev jer niste ga kreirali.";
                break;
            case 45:
                // Title for the password texts 46 to 48: 46 asks for a new password, 47 says to
                // request one, and 48 asks for the password set by the first user.
                porukaVrijednost = "Sigurnosna lozinka"; // naslov
                break;
            case 46:
                porukaVrijednost = "Potvrđeno je da su vaši prijavni podaci ispravni. Prije korištenja aplikacije potrebno je da upišete vašu NOVU zaštitnu lozinku.";
                break;
            case 47:
                porukaVrijednost = "Potrebno je zatražiti NOVU lozinku kod opće službe poduzeća putem kontakt forme u ovoj aplikaciji (meni/kontaktiraj)";
                break;
            case 48:
                porukaVrijednost = "Potvrđeno je da su vaši prijavni podaci ispravni. Pošto niste prva osoba koja se prijavila u sustav s tim podacima, prije korištenja aplikacije potrebno je upišete pristupnu LOZINKU koja je postavljena od strane prvog registriranog korisnika.";
                break;
            case 49:
                porukaVrijednost = "Pogrešna lozinka";
                break;
            case 50:
                // Title paired with the body text of code 51.
                porukaVrijednost = "Dodatni podaci korisnika";
                break;
            case 51:
                porukaVrijednost = "Za pravilnu evidenciju svih vaših pitanja, zahtjeva i zaprimljenih kupona, potrebno je dopuniti vaše osnovne podatke.\n" +
                        "Molim vas da popunite tražene podatke.";
                break;

            case 52:
                porukaVrijednost = "Vaši podaci su ažurirani.";
                break;
            case 53:
                porukaVrijednost = "Slanje potvrde i dokumenata prema odabranom odjelu poduzeća";
                break;
            case 54:
                porukaVrijednost = "Niste upisali oznaku mjesta potrošnje.";
                break;
            case 55:
                porukaVrijednost = "Niste odabrali niti jednu vrstu otpada.";
                break;
            case 56:
                porukaVrijednost = "Ne možete obrisati kupon jer je on iskorišten.";
                break;
            case 57:
                porukaVrijednost = "Niste odabrali niti jednu vrstu vreće.";
                break;
            case 58:
                // Only the message for the 6-digit minimum phone length; the length check is done
                // elsewhere.
                porukaVrijednost = "Ukoliko ste upisali telefonski broj, broj treba biti minimalne dužine od 6 znamenki.";
                break;
            case 59:
                porukaVrijednost = "Potrebno je da odredite vrstu objekta stanovanja.";
                break;
            case 60:
                porukaVrijednost = "Korisnik s tim podacima nije evidentiran u sustavu poduzeća.";
                break;
            case 61:
                porukaVrijednost = "Odabranu datoteku nije moguće prenijeti zbog postavljene zaštite na uređaju.";
                break;
            case 62:
                porukaVrijednost = "Niste odabrali datoteku potrebnu za slanje potvrde.";
                break;

            // Leaves the empty initial value in place for unknown codes.
            default:
                break;
        }
        return porukaVrijednost;
    }  // End of getMessage

    /**
     * Starts from the server title and replaces it only for kinds 1 to 6. Only kind 1 looks at
     * status: status 0 gives "Novo pitanje", and any other value, such as 2, gives "Odgovor -
     * pitanje". Kinds 2 to 6 ignore status. Any other kind, such as 7, returns receivedNaslov
     * unchanged, null included.
     */
    public String getNotificationMessageNaslov(int vrstaInfo, int statusInfo, String receivedNaslov) {
        // The fallback result for kinds without a case.
        String newNaslov = receivedNaslov;
        switch (vrstaInfo) {
            case 1: // question
                newNaslov = (statusInfo == 0) ? "Novo pitanje" : "Odgovor - pitanje";
                break;
            case 2: // claim
                newNaslov = "Prigovor korisnika";
                break;
            case 3: // confirm
                newNaslov = "Potvrde";
                break;
            case 4: // news
                newNaslov = "Novosti";
                break;
            case 5: // Raspored odvoza otpada.
                newNaslov = "Obavijest o odvozu otpada ";
                break;
            case 6: // Request za slanje papirnog ili elektronske predaje poziva.
                newNaslov = "Zahtjev";
                break;
            default:
                break;
        }
        return newNaslov;
    }

    /**
     * For kinds 1 to 5, status 0 gives a fixed text and any other status keeps the server text.
     * For example, kind 4 with status 3 returns receivedPoruka. Kind 6 always returns a fixed
     * text. Unknown kinds return receivedPoruka as received.
     */
    public String getNotificationMessagePoruka(int vrstaInfo, int statusInfo, String receivedPoruka) {
        String newPoruka = receivedPoruka;
        switch (vrstaInfo) {
            case 1: // question
                newPoruka = (statusInfo == 0) ? "Odgovor poduzeća na vaše pitanje" : receivedPoruka; // Response on your question
                break;
            case 2: // claim
                newPoruka = (statusInfo == 0) ? "Odgovor poduzeća na vaš prigovor" : receivedPoruka; // Response on your claim
                break;
            case 3: // confirm
                newPoruka = (statusInfo == 0) ? "Odgovor poduzeća na vaše pitanje" : receivedPoruka;
                break;
            case 4: // news
                newPoruka = (statusInfo == 0) ? "Novost objavljena od strane poduzeća" : receivedPoruka; // News of company
                break;
            case 5: // Obavijest ili raspored odvoza otpada od strane poduzeća.
                newPoruka = (statusInfo == 0) ? "Objavljen je novi raspored odvoza otpada" : receivedPoruka; // Info about disposal plan of waste, from company
                break;
            case 6: // Request za slanje papirnog ili elektronske predaje poziva.
                // Three-way choice on status: 0 and 1 each have their own text, and every other
                // value, such as 2 or -1, gets the third.
                newPoruka = (statusInfo == 0) ? "Odgovorni u poduzeću odgovorili je na vaš zahtjev" :  // Response on your request
                        (statusInfo == 1) ? "Vaš zahtjev je u postupku razmatranja" :
                                "Uprava vrtića dala je rješenje na vaš zahtjev";
                break;
            default:
                break;
        }
        return newPoruka;
    }

}

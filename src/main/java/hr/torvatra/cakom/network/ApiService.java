/*
 * Declares the client side of a REST backend as a Retrofit interface, for which Retrofit generates
 * an implementation at runtime. Each method pairs an HTTP verb with a relative path, fills `{…}`
 * placeholders from `long` ids, serializes model objects as JSON-style request bodies through
 * whatever converter the Retrofit instance has, and deserializes replies into model types. Results
 * come back either as `Call`, run once via `execute` or `enqueue`, or as RxJava `Single`, which
 * needs an RxJava2 call adapter registered on the builder. The interface holds no state, and no
 * method depends on another being called first.
 */
package hr.torvatra.cakom.network;

import hr.torvatra.cakom.models.CakomOdgovor;
import hr.torvatra.cakom.models.CakomTest;
import hr.torvatra.cakom.models.Dokument;
import hr.torvatra.cakom.models.Glomazni;
import hr.torvatra.cakom.models.Grad;
import hr.torvatra.cakom.models.Info_mob;
import hr.torvatra.cakom.models.Jelovnik;
import hr.torvatra.cakom.models.Kategorije_pitanja;
import hr.torvatra.cakom.models.Kontakt;
import hr.torvatra.cakom.models.KontaktMob;
import hr.torvatra.cakom.models.Korisnik_komunalno;
import hr.torvatra.cakom.models.LoginMob;
import hr.torvatra.cakom.models.Obavijesti;
import hr.torvatra.cakom.models.Obrazovne_jedinice;
import hr.torvatra.cakom.models.Otpad_vrece;
import hr.torvatra.cakom.models.Otpad_vrece_stavke;
import hr.torvatra.cakom.models.Otpad_vrece_vrste;
import hr.torvatra.cakom.models.Pitanja;
import hr.torvatra.cakom.models.Popis_vrste;
import hr.torvatra.cakom.models.Prijave;
import hr.torvatra.cakom.models.Raspored_odvoza;
import hr.torvatra.cakom.models.Raspored_odvoza_datum;
import hr.torvatra.cakom.models.Reciklaza;
import hr.torvatra.cakom.models.Reciklaza_stavke;
import hr.torvatra.cakom.models.ResponseData;
import hr.torvatra.cakom.models.Test;
import hr.torvatra.cakom.models.Tip_zahtjeva;
import hr.torvatra.cakom.models.Ulica;
import hr.torvatra.cakom.models.Upravitelj;
import hr.torvatra.cakom.models.Zahtjev;
import hr.torvatra.cakom.models.Zahtjev_zaprimljeni_dokumenti;
import hr.torvatra.cakom.models.Zovi;

import io.reactivex.Single;

import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Streaming;

/**
 * Relative paths are resolved against the base URL given to the Retrofit builder, so a path such
 * as "gradovi/api" lands under that base's path.
 */
public interface ApiService {

    @GET("files/showZovi/{id_zovi}")
    @Streaming
    Call<ResponseBody> getZoviDokument(@Path("id_zovi") long id_entity);

    /**
     * Sends a whole `Glomazni` object as the body; the reply is the generic `ResponseData` used by
     * most write endpoints here.
     */
    @POST("glomazni/postGlomazniEntity")
    Call<ResponseData> postGlomazniKupon (@Body Glomazni glomazniKupon);

    /**
     * The same `Popis_vrste` body type serves both this recycling coupon and the bag coupon below,
     * posted to different resources.
     */
    @POST("reciklaza/postReciklazaEntity")
    Call<ResponseData> postReciklazaKupon (@Body Popis_vrste reciklazaKupon);

    @POST("otpad_vrece/postVrecaEntity")
    Call<ResponseData> postVreceKupon (@Body Popis_vrste vrecaKupon);

    /**
     * Posts a `Zovi` as a plain body, unlike the multipart `postZovi` variants that send a file
     * alongside JSON text.
     */
    @POST("zovi/postZoviEntity")
    Call<ResponseData> postZoviJson(@Body Zovi zovi );

    /**
     * The file part takes its name and filename from the `MultipartBody.Part` built by the caller,
     * while the JSON travels as a separate part named "dataJson".
     */
    @Multipart
    @POST("zovi/postZovi")
    Call<ResponseData> postZovi(@Part MultipartBody.Part file , @Part("dataJson") RequestBody data);

    /**
     * Hits the same endpoint as `postZovi` but names the JSON part "formDataJson", so the server
     * sees a different field name for the same payload.
     */
    @Multipart
    @POST("zovi/postZovi")
    Call<ResponseData> postZovi5(@Part MultipartBody.Part file , @Part("formDataJson") RequestBody data);


    /**
     * Same endpoint again, called with no body or parts at all.
     */
    @POST("zovi/postZovi")
    Call<ResponseData> postZovi3();


    /**
     * Each `long` id is written into the path as its decimal text, e.g. 42 gives
     * "obavijesti/api/42".
     */
    @GET("obavijesti/api/{id_upravitelj}")
    Call<ArrayList<Obavijesti>> getObavijesti(@Path("id_upravitelj") long id_upravitelj);

    @GET("obavijesti/api/korisnik/{id_korisnik}")
    Call<ArrayList<Obavijesti>> getObavijestiKorisnik(@Path("id_korisnik") long id_korisnik);

    /**
     * Wrapped in `Single`, the request starts only on subscription and emits one `Test` or an
     * error.
     */
    @GET("obavijesti/api2")
    Single<Test> getObavijestiString();

    @GET("dokumenti/api/{id_upravitelj}")
    Call<ArrayList<Dokument>> getDokumenti(@Path("id_upravitelj") long id_upravitelj);

    @GET("jelovnik/api/{id_upravitelj}")
    Call<ArrayList<Jelovnik>> getJelovnici(@Path("id_upravitelj") long id_upravitelj);

    @GET("kontakti/getPopis/{id_upravitelj}")
    Call<ArrayList<Kontakt>> getPopisKontakata(@Path("id_upravitelj") long id_upravitelj);

    /**
     * Both reciklažna lists below share the `Raspored_odvoza` type and differ only in the path
     * segment.
     */
    @GET("raspored_odvoza/api/getPopisDvorista/{id_upravitelj}")
    Single<ArrayList<Raspored_odvoza>> getPopisReciklazna(@Path("id_upravitelj") long id_upravitelj);

    @GET("raspored_odvoza/api/getMobilna/{id_upravitelj}")
    Single<ArrayList<Raspored_odvoza>> getMobilnaReciklazna(@Path("id_upravitelj") long id_upravitelj);


    /**
     * A POST whose only input is the path id; no request body is declared.
     */
    @POST("raspored_odvoz_datum/api/getRasporedOtpadKKO/{id_korisnik}")
    Single<ArrayList<Raspored_odvoza_datum>> getRasporedKKO_Korisnik(@Path("id_korisnik") long id_korisnik);

    /**
     * Keyed by city id rather than by upravitelj id, unlike most list calls here.
     */
    @GET("ustanove/api/{id_grad}")
    Single<ArrayList<Upravitelj>> getUstanove(@Path("id_grad") long id_grad);

    //id_data
    @POST("glomazni/api/brisanjeGlomazni/{id_data}")
    Call<ResponseData> brisanjeGlomazni(@Path("id_data") long id_data );

    //id roditelja
    @GET("pitanja/api/{id_korisnik}")
    Call<ArrayList<Pitanja>> getPitanjeRoditelj(@Path("id_korisnik") long id_korisnik);

    //id_data
    @POST("pitanja/api/brisanjeEntity/{id_data}")
    Call<ResponseData> brisanjePitanjaRoditelj(@Path("id_data") long id_data );

    //id_data
    @POST("prijave/api/brisanjeEntity/{id_data}")
    Call<ResponseData> brisanjePrigovorRoditelj(@Path("id_data") long id_data );

    /**
     * Deletion of a `Zovi` identifies the record by sending the full object in the body instead of
     * an id in the path.
     */
    @POST("zovi/brisanjeZoviEntity")
    Call<ResponseData> brisanjeZoviRoditelj(@Body Zovi zovi );

    @GET("prijave/api/{id_roditelj}")
    Call<ArrayList<Prijave>> getPrituzbeRoditelj(@Path("id_roditelj") long id_roditelj);

    //id_data
    @POST("reciklaza/api/brisanjeReciklaza/{id_data}")
    Call<ResponseData> brisanjeReciklaza(@Path("id_data") long id_data );

    //id_data
    @POST("otpad_vrece/api/brisanjeKuponVrece/{id_data}")
    Call<ResponseData> brisanjeVreca(@Path("id_data") long id_data );

//brisanje cijelog tiketa
    @POST("zahtjev/api/brisanjeZahtjevEntity")
    Call<ResponseData> brisanjeZahtjev(@Body Zahtjev zahtjev);


    /**
     * Unlike `brisanjeZahtjev`, this deletion takes only an id in the path.
     */
    @POST("tipZahtjeva/api/brisanjeEntity/{id_data}")
    Call<ResponseData> brisanjeZahtjevaKorisnik(@Path("id_data") long id_data );


    /**
     * The trailing slash is part of the path and is kept in the final URL.
     */
    @POST("mail/api/SendKontaktRavnatelj/")
    Call<ResponseData> sendKontaktRavnatelj(@Body KontaktMob kontaktMob);

    //id_korisnik
    @GET("korisnik/api/odjavaRoditelja/{id_korisnik}")
    Single<ArrayList<Grad>> getOdjavaKorisnika(@Path("id_korisnik") long id_korisnik);

    /**
     * Takes no parameters; the whole city list comes from the path alone.
     */
    @GET("gradovi/api")
    Single<ArrayList<Grad>> getGradovi();

    /**
     * Despite the method name, this is a plain GET that fetches one `Korisnik_komunalno` by id.
     */
    @GET("korisnik/api/getKorisnik/{id_korisnik}")
    Call<Korisnik_komunalno> kompletnaRegistracija(@Path("id_korisnik") long id_korisnik);

    /**
     * The reply is deserialized as a bare list of strings, not as model objects.
     */
    @GET("ulica/api/getPopisNaselja/{id_upravitelj}")
    Single<ArrayList<String>> getNaselja(@Path("id_upravitelj") long id_upravitelj);

    /**
     * Filter criteria travel inside a `ResponseData` body, so the same type serves as both request
     * and reply model.
     */
    @POST("ulica/api/getPopisUlicaEntity/")
    Single<ArrayList<Ulica>> getUlice(@Body ResponseData responseData);


    /**
     * Both registration methods post to one endpoint; this one returns `Single`, the next returns
     * `Call`, and the wire request is the same.
     */
    @POST("korisnik/api/postRegistracija")
    Single<Korisnik_komunalno> postRegistracija(@Body Korisnik_komunalno korisnikKomunalnoRegistracija);

    @POST("korisnik/api/postRegistracija")
    Call<Korisnik_komunalno> postRegistracija2(@Body Korisnik_komunalno korisnikKomunalnoRegistracija);


    /**
     * Creating a prigovor posts a `Prijave` body; `odgovorPrigivor` later sends the same type to a
     * separate answer endpoint.
     */
    @POST("prijave/postPrijavaEntity")
    Call<ResponseData> postPrigovorRoditelj(@Body Prijave prijava );

    @POST("pitanja/postPitanjeEntity")
    Call<ResponseData> postPitanjeRoditelj(@Body Pitanja pitanja );

    //id_korisnik
    @GET("otpad_vrece/api/{id_korisnik}")
    Call<ArrayList<Otpad_vrece>> getVreceKorisnik (@Path("id_korisnik") long id_korisnik);

    @GET("reciklaza/api/{id_korisnik}")
    Call<ArrayList<Reciklaza>> getReciklazaKorisnik(@Path("id_korisnik") long id_korisnik);

    /**
     * Info deletion and the two list calls below all take an `Info_mob` body to identify the user.
     */
    @POST("info/api/deleteInfoRoditelj")
    Call<ResponseData> brisanjeInfoRoditelj(@Body Info_mob info_mob);

    @POST("zahtjev/api/moji_zahtjevi")
    Call<ArrayList<Zahtjev>> getMojeZahtjeve(@Body Info_mob info_mob);

    @POST("tipZahtjeva/api/popis")
    Call<ArrayList<Tip_zahtjeva>> getTipZahtjeva(@Body Info_mob info_mob);

    /**
     * The user id fills {id_korisnik}.
     */
    @GET("info/api/podatak/{id_korisnik}")
    Single<Info_mob> getInfoRoditelj(@Path("id_korisnik") long id_korisnik);

    /**
     * The user id fills {id_korisnik}.
     */
    @GET("info/api/podatakDjelatnik/{id_korisnik}")
    Single<Info_mob> getInfoDjelatnik(@Path("id_korisnik") long id_korisnik);

    //id_upravitelj
    @GET("organizacija/api/getVrtici/{id_upravitelj}")
    Call<ArrayList<Obrazovne_jedinice>> getVrtici(@Path("id_upravitelj") long id_upravitelj);

    /**
     * Shares its endpoint with `getRasporedOtpadVrsta`, which returns a `Call` instead of a
     * `Single`.
     */
    @POST("raspored_odvoz_datum/api/getRasporedOtpadVrsta")
    Single<ArrayList<Raspored_odvoza_datum>> getRasporedOtpadVrsta2(@Body ResponseData responseData);

    /**
     * Same `ResponseData` body as the plain vrsta schedule, sent to a "first date" variant of the
     * endpoint.
     */
    @POST("raspored_odvoz_datum/api/getRasporedOtpadVrstaPrviDatum")
    Single<ArrayList<Raspored_odvoza_datum>> getRasporedOtpadVrstaPrvoDatum(@Body ResponseData responseData);

    @POST("raspored_odvoz_datum/api/getRasporedOtpadVrstaReciklaza")
    Single<ArrayList<Raspored_odvoza_datum>> getRasporedOtpadVrstaReciklaza(@Body ResponseData responseData);


    @GET("glomazni/api/{id_korisnik}")
    Call<ArrayList<Glomazni>> getGlomazniKorisnik(@Path("id_korisnik") long id_korisnik);

    /**
     * Multipart like `postZovi`: one file part plus JSON text in the "dataJson" part.
     */
    @Multipart
    @POST("zahtjev/saljiZahtjev")
    Call<ResponseData> saljiZahtjev(@Part MultipartBody.Part file , @Part("dataJson") RequestBody data);

    /**
     * Attaches a document to a zahtjev with the same part layout as `saljiZahtjev`, under the
     * "api" path.
     */
    @Multipart
    @POST("zahtjev/api/postDokument")
    Call<ResponseData> postDokumentZahtjev(@Part MultipartBody.Part file , @Part("dataJson") RequestBody data);

    /**
     * POST with only a path id and a list reply of received documents.
     */
    @POST("zahtjev/api/popisDokumenata/{id_zahtjev}")
    Call<ArrayList<Zahtjev_zaprimljeni_dokumenti>> getPopisDokumenata(@Path("id_zahtjev") long id_zahtjev);


    /**
     * Two answer endpoints take the same `Zovi` body and are told apart only by path.
     */
    @POST("zovi/odgovorZoviEntity")
    Call<ResponseData> odgovorZovi(@Body Zovi zovi );

    @POST("zovi/odgovorRoditeljZoviEntity")
    Call<ResponseData> odgovorRoditeljZovi(@Body Zovi zovi );

    /**
     * Returns all `Zovi` under one upravitelj; `getZoviRoditelj` below narrows to one parent id.
     */
    @GET("zovi/sviZovi/{id_upravitelj}")
    Call<ArrayList<Zovi>> getZoviSviRoditelji(@Path("id_upravitelj") long id_upravitelj);

    @GET("zovi/getZoviRoditelj/{id_roditelj}")
    Call<ArrayList<Zovi>> getZoviRoditelj(@Path("id_roditelj") long id_roditelj);

    @GET("prijave/api/svi/{id_upravitelj}")
    Call<ArrayList<Prijave>> getPrijaveSviRoditelji(@Path("id_upravitelj") long id_upravitelj);

    @GET("pitanja/api/svi/{id_djelatnik}")
    Call<ArrayList<Pitanja>> getPitanjeSviRoditelji(@Path("id_djelatnik") long id_djelatnik);

    /**
     * Sends the `Prijave` back, presumably with an answer filled in, and the server replies with a
     * `ResponseData` status.
     */
    @POST("prijave/odgovorPrijavaEntity")
    Call<ResponseData> odgovorPrigivor(@Body Prijave prijava );


    @GET("raspored_odvoz_datum/api/getRasporedOtpad/{id_korisnik}")
    Call<ArrayList<Raspored_odvoza_datum>> getRasporedOtpad(@Path("id_korisnik") long id_korisnik);

    @POST("raspored_odvoz_datum/api/getRasporedOtpadVrsta")
    Call<ArrayList<Raspored_odvoza_datum>> getRasporedOtpadVrsta(@Body ResponseData responseData);

    /**
     * Returns a `Single` status for the posted user, in the style of the account calls further
     * down.
     */
    @POST("korisnik/api/predstavnikZgradeKorisnik")
    Single<ResponseData> provjeraPredstavnikStanara (@Body Korisnik_komunalno korisnikKomunalnoPredstavnik);

    @GET("otpad_vrece_stavke/api/otpad_vrece_stavke/{id_otpad_vrece}")
    Call<ArrayList<Otpad_vrece_stavke>> getStavkeVreca(@Path("id_otpad_vrece") long id_otpad_vrece);

    @GET("otpad_vrece_vrsta/api/otpad_vrece_vrsteSve/{id_upravitelj}")
    Single<ArrayList<Otpad_vrece_vrste>> getSveVrsteVreca(@Path("id_upravitelj") long id_upravitelj);

    @GET("reciklaza/api/getStavkeReciklaza/{id_reciklaza}")
    Call<ArrayList<Reciklaza_stavke>> getStavkeReciklaza(@Path("id_reciklaza") long id_reciklaza);

    /**
     * Unlike the bag types above, which come as a list, the recycling types come as a single
     * `Popis_vrste` object.
     */
    @GET("reciklaza_vrsta/api/reciklaza_vrstaSvePodjela/{id_upravitelj}")
    Single<Popis_vrste> getSveVrsteReciklaza(@Path("id_upravitelj") long id_upravitelj);

    /**
     * Login credentials go in the POST body as a `LoginMob`, never in the URL.
     */
    @POST("korisnik/api/provjeraLozinke")
    Single<ResponseData> testPasswordUser (@Body LoginMob loginMob);

    @POST("korisnik/api/obnoviKorisnik")
    Single<ResponseData> obnoviPodatkeKorisnik (@Body Korisnik_komunalno korisnikKomunalnoObnova);

    @POST("korisnik/api/obnoviLozinku")
    Single<ResponseData> obnoviLozinku (@Body LoginMob loginMob);

    @POST("pitanja/odgovorPitanjeEntity")
    Call<ResponseData> odgovorPitanje(@Body Pitanja pitanja);

    @POST("mail/api/SendKontakt/")
    Call<ResponseData> sendKontakt(@Body KontaktMob kontaktMob);

    /**
     * Takes a `Test` body, the same model `getObavijestiString` receives.
     */
    @POST("pitanja/api/kategorijaDjelatnika")
    Call<ResponseData> kategorijaDjelatnika(@Body Test test);

    @GET("kategorije/api")
    Single<ArrayList<Kategorije_pitanja>> getKategorije();

    /**
     * Marks a `Zovi` as read through a GET with the id in the path.
     */
    @GET("zovi/api/procitanoZoviEntity/{id_zovi}")
    Call<ResponseData> setProcitanoZovi(@Path("id_zovi") long id_zovi);

    @GET("kategorije/api/kategorije/{id_upravitelj}")
    Single<ArrayList<Kategorije_pitanja>> getKategorijeUpravitelj(@Path("id_upravitelj") long id_upravitelj);

    @POST("zahtjev/api/updateZahtjevEntity")
    Call<ResponseData> updateZahtjev(@Body Zahtjev zahtjev);

    // Odgovor se vraca neparsiran kao Object
    @POST("CAKPos/CakPosJS.php")
    Single<Object> provjeraCakom2(@Body CakomTest cakomTest);

    /**
     * Fetches a per-upravitelj value wrapped in `ResponseData`.
     */
    @GET("ustanove/api/uri/{id_upravitelj}")
    Single<ResponseData>getUpraviteljWeb(@Path("id_upravitelj")long id_upravitelj);

    /**
     * Same endpoint as `provjeraCakom2`; here the converter maps the reply onto `CakomOdgovor`,
     * while that method leaves it as an untyped `Object`.
     */
    @POST("CAKPos/CakPosJS.php")
    Single<CakomOdgovor> provjeraCakom(@Body CakomTest cakomTest);

    /**
     * Posts a full `Zahtjev` to ask the server to send a link for that ticket.
     */
    @POST("zahtjev/api/saljiLinkTiket")
    Call<ResponseData> saljiZahtjevZaLinkZahtjev(@Body Zahtjev zahtjev);



}

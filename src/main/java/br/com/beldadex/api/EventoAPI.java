/*
 * Retrofit contract for Evento records: it inserts one, lists them by codman, queries by a
 * caller-chosen field name and value, and fetches by one or by several calendar ids. The lookup
 * for several ids is a POST, so the id list goes in the request body instead of the path.
 */
package br.com.beldadex.api;

import br.com.beldadex.model.Evento;

import java.util.List;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

public interface EventoAPI {
    @POST("evento/inserir")
    Call<String> sendOrder(@Body Evento evento);

    @GET("evento/findAll/{codman}")
    Call<List<Evento>> findAll(@Path("codman") String codman);

    @GET("evento/findBy/{field}/{codeve}")
    Call<List<Evento>> findBy(@Path("field") String field, @Path("codeve") String codeve);

    @GET("evento/findByIdCalendar/{idcalendar}")
    Call<Evento> findByIdCalendar(@Path("idcalendar") String idcalendar);

    @POST("evento/findByIdsCalendar")
    Call<List<Evento>> findByIdsCalendar(@Body List<String> listids);

}

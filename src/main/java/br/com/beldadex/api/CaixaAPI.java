/*
 * Retrofit contract for Caixa records: it uploads a whole list in one POST and fetches all records
 * for the codemp placed in the URL path.
 */
package br.com.beldadex.api;

import br.com.beldadex.model.Caixa;

import java.util.List;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

public interface CaixaAPI {
    @POST("caixa/inserirlista")
    Call<String> sendCaixaList(@Body List<Caixa> listcaixas);

    @GET("caixa/findAll/{codemp}")
    Call<List<Caixa>> findBy(@Path("codemp") String codemp);
}

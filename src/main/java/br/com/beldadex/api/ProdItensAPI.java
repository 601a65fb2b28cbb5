/*
 * Retrofit contract that uploads a list of ProdItens in one POST and downloads the records for a
 * codman given as a URL path segment.
 */
package br.com.beldadex.api;

import br.com.beldadex.model.ProdItens;

import java.util.List;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

public interface ProdItensAPI {
    @POST("proditens/inserirlista")
    Call<String> sendProdItensList(@Body List<ProdItens> listproditens);

    @GET("proditens/findAll/{codman}")
    Call<List<ProdItens>> findAll(@Path("codman") String codman);
}

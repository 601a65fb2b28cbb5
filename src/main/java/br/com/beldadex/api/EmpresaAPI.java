/*
 * Retrofit contract for Empresa records: it posts one Empresa as the request body and looks
 * records up by e-mail, which fills the URL path segment.
 */
package br.com.beldadex.api;

import br.com.beldadex.model.Empresa;

import java.util.List;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

public interface EmpresaAPI {
    @POST("empresa/inserir")
    Call<String> sendOrder(@Body Empresa empresa);

    @GET("empresa/findByEmail/{emailemp}")
    Call<List<Empresa>> findByEmail(@Path("emailemp") String email);

}

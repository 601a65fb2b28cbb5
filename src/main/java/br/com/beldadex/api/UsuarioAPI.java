/*
 * Retrofit contract for Usuario records: it posts one Usuario as the request body and reads the
 * reply as a String, and it finds users by a field name and value placed in the URL path.
 */
package br.com.beldadex.api;

import br.com.beldadex.model.Usuario;

import java.util.List;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

public interface UsuarioAPI {
	@POST("usuario/inserir")
	Call<String> sendOrder(@Body Usuario usuario);
	/**
	 * The field and codusu values fill two path segments.
	 */
	@GET("usuario/findBy/{field}/{codusu}")
	Call<List<Usuario>> findBy(@Path("field") String field, @Path("codusu") String codusu);
}

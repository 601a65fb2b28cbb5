package componentes;

import java.io.Serializable;

/**
 * Base for persisted models. codigo is the key passed to merge, and asobjeto is written by setDao.
 */
public class Entidade  implements Serializable {
	public Object asobjeto;
	
	public Long codigo;
	
	

	/**
	 * @return the codigo
	 */
	public Long getCodigo() {
		return codigo;
	}

	/**
	 * @param codigo the codigo to set
	 */
	public void setCodigo(Long codigo) {
		this.codigo = codigo;
	}

	/**
	 * @return the asobjeto
	 */
	public Object getAsobjeto() {
		return asobjeto;
	}

	/**
	 * @param asobjeto the asobjeto to set
	 */
	public void setAsobjeto(Object asobjeto) {
		this.asobjeto = asobjeto;
	}
	

	
}

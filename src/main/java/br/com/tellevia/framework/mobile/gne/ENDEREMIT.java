package br.com.tellevia.framework.mobile.gne;

/**
 * The ENDEREMIT group that EMIT extends: the same address holder as EnderEmitAuxiliar.
 */
class ENDEREMIT extends EnderEmitAuxiliar {
}

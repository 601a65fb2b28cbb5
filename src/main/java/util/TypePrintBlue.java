package util;

/**
 * Modelos de impressora bluetooth gravados em IMPRESSORA.modeloimpblu. Os chamadores comparam
 * getStatus() com ==, por isso os códigos são Integer pequenos (os mesmos objetos de Integer.valueOf).
 */
public enum TypePrintBlue {

    MOD_IMP_BLUETOOTH_80MM(1),
    MOD_IMP_BLUETOOTH_48MM(2);

    private final Integer status;

    TypePrintBlue(Integer status) {
        this.status = status;
    }

    public Integer getStatus() {
        return status;
    }
}

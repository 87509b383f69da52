import java.awt.Font;

/**
 * Fonte padrao do programa
 */
public class DefaultFont
{
    /**
     * Retorna a fonte padrao no estilo (Font.PLAIN, Font.BOLD...) e tamanho pedidos
     */
    public Font getFont(int estilo, float tamanho)
    {
        // The constructor takes only whole sizes, so deriveFont applies the float size, such as
        // 11.5.
        return new Font(Font.DIALOG, estilo, 1).deriveFont(tamanho);
    }
}

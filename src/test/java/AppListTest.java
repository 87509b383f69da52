/*
 * Checks the Open APPLIST.DAT path. One test writes a list through AppList.GeraAppList and reads
 * it back through the window. The other opens a file that starts with the wrong text and expects a
 * warning, with the list left as it was.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.List;

import javax.swing.DefaultListModel;

import org.junit.jupiter.api.Test;

/** Abrir APPLIST.DAT */
class AppListTest extends Gui
{
    @Test
    void abreAppList() throws Exception
    {
        DefaultListModel gerada = new DefaultListModel();
        gerada.addElement(aplicacao("Ação", "Autor É", "Linha 1\\nLinha 2", "ACAO", "main.elf"));
        gerada.addElement(aplicacao("Second", "Me", "Other", "TWO", "TWO.ELF"));
        AppList.GeraAppList(gerada, tmp.getAbsolutePath());
        // The expected size grows by 1312 bytes per application over a fixed 16, so two entries
        // give 2640.
        assertEquals(16 + 2 * 1312, new File(tmp, "APPLIST.DAT").length());

        HDDScriptGen janela = abre();
        clica(janela, "Open APPLIST.DAT...");
        escolhe("Open APPLIST.DAT...", new File(tmp, "APPLIST.DAT"));
        List<Aplicacao> lidas = aplicacoes(janela);
        assertEquals(2, lidas.size());
        for (int i = 0; i < 2; i++) {
            Aplicacao x = (Aplicacao) gerada.get(i), y = lidas.get(i);
            assertEquals(x.getTitulo(), y.getTitulo());
            assertEquals(x.getAutor(), y.getAutor());
            assertEquals(x.getDescricao(), y.getDescricao());
            assertEquals(x.getDiretorio(), y.getDiretorio());
            // Read-back gives the executable in upper case, so main.elf comes back as MAIN.ELF.
            assertEquals(x.getExecutavel().toUpperCase(), y.getExecutavel());
        }
    }

    @Test
    void arquivoSemAssinaturaNaoAbre() throws Exception
    {
        HDDScriptGen janela = abre();
        adiciona(janela, "Kept", "KEPT", arquivo(tmp, "k.elf", "k"));
        clica(janela, "Open APPLIST.DAT...");
        // This content starts with DMS2, not the DMS3 that a generated list starts with.
        escolhe("Open APPLIST.DAT...", arquivo(tmp, "APPLIST.DAT", "DMS2 not an app list"));
        assertEquals("The selected file is not a valid APPLIST.DAT file!", responde("Warning", "OK"));
        // The application added before the failed open must still be there.
        assertEquals(List.of("Kept"), titulos(janela));
    }

    private static Aplicacao aplicacao(String titulo, String autor, String descricao, String dir, String executavel)
    {
        Aplicacao a = new Aplicacao();
        a.setTitulo(titulo);
        a.setAutor(autor);
        a.setDescricao(descricao);
        a.setDiretorio(dir);
        a.setExecutavel(executavel);
        return a;
    }
}

/*
 * Round-trips the list through Save project... and Open project.... It also checks that a .hsg
 * file holding a serialized object of another class is refused with an error, and that the current
 * list is left as it was.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import javax.swing.JFileChooser;

import org.junit.jupiter.api.Test;

/** Salvar e abrir projeto .hsg */
class ProjetoTest extends Gui
{
    @Test
    void salvaEAbreProjeto() throws Exception
    {
        HDDScriptGen janela = abre();
        File a = arquivo(tmp, "a.elf", "a");
        File b = arquivo(tmp, "b.irx", "b");
        File c = arquivo(tmp, "c.elf", "c");
        adiciona(janela, "First", "ONE", a, b);
        adiciona(janela, "Second", "TWO", c);
        List<Aplicacao> antes = aplicacoes(janela);

        clica(janela, "Save project...");
        // Saving as projeto yields projeto.hsg, so the extension is added when it is missing.
        JFileChooser fc = escolhe("Save project...", new File(tmp, "projeto"));
        // The chooser's filter accepts folders and .hsg names and rejects other files.
        assertTrue(fc.getFileFilter().accept(tmp));
        assertTrue(fc.getFileFilter().accept(new File(tmp, "X.HSG")));
        assertFalse(fc.getFileFilter().accept(a));
        File projeto = new File(tmp, "projeto.hsg");
        assertTrue(projeto.isFile());

        // Only First remains after this. The open then yields exactly the two saved applications,
        // so opening replaces the list rather than adding to it.
        clica(janela, "Delete");
        responde("Confirmation", "Yes");
        clica(janela, "Open project...");
        escolhe("Open project...", projeto);
        List<Aplicacao> depois = aplicacoes(janela);
        assertEquals(2, depois.size());
        for (int i = 0; i < 2; i++) {
            Aplicacao x = antes.get(i), y = depois.get(i);
            // Loaded entries are new objects that match field by field, files included.
            assertNotSame(x, y);
            assertEquals(x.getTitulo(), y.getTitulo());
            assertEquals(x.getExecutavel(), y.getExecutavel());
            assertEquals(x.getDiretorio(), y.getDiretorio());
            assertEquals(x.getTotalArquivos(), y.getTotalArquivos());
            for (int j = 0; j < x.getTotalArquivos(); j++)
                assertEquals(x.getArquivo(j), y.getArquivo(j));
        }
    }

    @Test
    void projetoComClasseEstranhaNaoAbre() throws Exception
    {
        File estranho = new File(tmp, "estranho.hsg");
        try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(estranho))) {
            // A java.io.File is serialized into the .hsg file in place of a project.
            oos.writeObject(new File("/tmp"));
        }
        HDDScriptGen janela = abre();
        adiciona(janela, "Kept", "KEPT", arquivo(tmp, "k.elf", "k"));
        clica(janela, "Open project...");
        escolhe("Open project...", estranho);
        assertEquals("Error opening project!", responde("Error", "OK"));
        // The failed open leaves the existing list unchanged.
        assertEquals(List.of("Kept"), titulos(janela));
    }
}

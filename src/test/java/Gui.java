import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Base dos testes: abrem o programa como o usuario, acham componentes pelo texto e respondem aos
 * dialogos modais. Um clique que abre um dialogo modal bloqueia, por isso vai para a fila de
 * eventos e o teste espera o dialogo aparecer. Cada teste fecha todas as janelas ao terminar.
 */
abstract class Gui
{
    /**
     * JUnit gives each test a fresh temporary folder here.
     */
    @TempDir
    File tmp;

    @AfterEach
    void fechaTudo() throws Exception
    {
        // Disposing every window leaves no frame showing, so the next abre finds only the new one.
        naEdt(() -> {
            for (Window w : Window.getWindows())
                w.dispose();
            return null;
        });
    }

    static HDDScriptGen abre() throws Exception
    {
        // Starts the program as a launch would, then looks for the showing main frame on the event
        // thread; the result is null if none is showing yet.
        HDDScriptGen.main(new String[0]);
        return naEdt(() -> {
            for (Frame f : Frame.getFrames())
                if (f instanceof HDDScriptGen && f.isShowing())
                    return (HDDScriptGen) f;
            return null;
        });
    }

    static <T> T naEdt(Callable<T> c) throws Exception
    {
        // A one-slot array carries the result out of the lambda, which cannot assign a local
        // variable.
        Object[] r = new Object[1];
        SwingUtilities.invokeAndWait(() -> {
            // Checked exceptions are wrapped because Runnable cannot throw them, and invokeAndWait
            // passes the failure on to the caller. This must not be called from the event thread
            // itself.
            try { r[0] = c.call(); } catch (Exception e) { throw new RuntimeException(e); }
        });
        return (T) r[0];
    }

    /** Componentes do tipo dado, em ordem; texto null aceita qualquer um, senao so botoes com esse texto */
    static <T extends Component> List<T> todos(Container c, Class<T> tipo, String texto)
    {
        List<T> l = new ArrayList<>();
        List<Component> filhos = new ArrayList<>(List.of(c.getComponents()));
        // A JMenu keeps its items in its popup, not among its children, so they are added here to
        // reach menu entries by text.
        if (c instanceof JMenu)
            filhos.addAll(List.of(((JMenu) c).getMenuComponents()));
        for (Component f : filhos) {
            // A text filter only matches buttons, so asking for a non-button type with a text
            // finds nothing. Matches are listed parent before children, in component order.
            if (tipo.isInstance(f) && (texto == null || f instanceof AbstractButton && texto.equals(((AbstractButton) f).getText())))
                l.add(tipo.cast(f));
            if (f instanceof Container)
                l.addAll(todos((Container) f, tipo, texto));
        }
        return l;
    }

    static <T extends Component> T acha(Container c, Class<T> tipo, String texto)
    {
        List<T> l = todos(c, tipo, texto);
        return l.isEmpty() ? null : l.get(0);
    }

    static void clica(Container c, String texto) throws Exception
    {
        AbstractButton b = naEdt(() -> acha(c, AbstractButton.class, texto));
        if (b == null)
            throw new AssertionError("no button " + texto);
        // invokeLater is used instead of invokeAndWait because a click that opens a modal dialog
        // would block until the dialog closes.
        SwingUtilities.invokeLater(b::doClick);
    }

    static JDialog dialogo(String titulo) throws Exception
    {
        // 200 tries at 50 ms give the dialog about ten seconds to appear before the test fails.
        for (int i = 0; i < 200; i++) {
            JDialog d = naEdt(() -> {
                for (Window w : Window.getWindows())
                    if (w instanceof JDialog && w.isShowing() && titulo.equals(((JDialog) w).getTitle()))
                        return (JDialog) w;
                return null;
            });
            if (d != null)
                return d;
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog " + titulo);
    }

    /** Espera a mensagem com o titulo dado, clica no botao e devolve o texto da mensagem */
    static String responde(String titulo, String botao) throws Exception
    {
        JDialog d = dialogo(titulo);
        // The message is read before the click, while the dialog still exists.
        String mensagem = naEdt(() -> acha(d, JOptionPane.class, null).getMessage().toString());
        clica(d, botao);
        // This empty call is queued after the click, so it returns only once the click has been
        // handled.
        naEdt(() -> null);
        return mensagem;
    }

    /** Escolhe o arquivo na janela de escolha com o titulo dado, como o botao de aprovar */
    static JFileChooser escolhe(String titulo, File arquivo) throws Exception
    {
        JDialog d = dialogo(titulo);
        JFileChooser fc = naEdt(() -> acha(d, JFileChooser.class, null));
        naEdt(() -> {
            fc.setSelectedFile(arquivo);
            fc.approveSelection();
            return null;
        });
        naEdt(() -> null);
        return fc;
    }

    static void preenche(Container c, String... textos) throws Exception
    {
        naEdt(() -> {
            List<JTextField> campos = todos(c, JTextField.class, null);
            for (int i = 0; i < textos.length; i++)
                campos.get(i).setText(textos[i]);
            return null;
        });
    }

    /** Inclui uma aplicacao pelo botao Add e o dialogo, com os arquivos dados */
    static void adiciona(HDDScriptGen janela, String titulo, String dir, File... arquivos) throws Exception
    {
        clica(janela, "Add");
        JDialog d = dialogo("Add application");
        for (File f : arquivos) {
            clica(d, "Add");
            escolhe("Add file...", f);
        }
        // The dialog's fields are, in order, title, author, description and directory, as the
        // tests' assertions show.
        preenche(d, titulo, "Author of " + titulo, "About " + titulo, dir);
        clica(d, "OK");
        naEdt(() -> null);
    }

    static JList lista(Container c) throws Exception
    {
        return naEdt(() -> acha(c, JList.class, null));
    }

    static List<Object> itens(ListModel m) throws Exception
    {
        return naEdt(() -> {
            List<Object> l = new ArrayList<>();
            for (int i = 0; i < m.getSize(); i++)
                l.add(m.getElementAt(i));
            return l;
        });
    }

    static List<Aplicacao> aplicacoes(HDDScriptGen janela) throws Exception
    {
        return (List) itens(lista(janela).getModel());
    }

    static List<String> titulos(HDDScriptGen janela) throws Exception
    {
        List<String> l = new ArrayList<>();
        for (Aplicacao a : aplicacoes(janela))
            l.add(a.getTitulo());
        return l;
    }

    static File arquivo(File dir, String nome, String conteudo) throws Exception
    {
        File f = new File(dir, nome);
        // Parent folders are created first so that nested names such as sub/c.txt work.
        f.getParentFile().mkdirs();
        java.nio.file.Files.writeString(f.toPath(), conteudo);
        return f;
    }
}

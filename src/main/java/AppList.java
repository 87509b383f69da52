import java.io.RandomAccessFile;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Classe que trata do arquivo APPLIST.DAT
 */
public class AppList
{
    /**
     * Gera o arquivo APPLIST.DAT
     */
    public static void GeraAppList(DefaultListModel lista, String diretorio)
    {
        try
        {
            // "rw" does not truncate an existing file, so setLength(0) below is required to drop
            // old trailing bytes.
            RandomAccessFile arquivo = new RandomAccessFile(diretorio + "/APPLIST.DAT", "rw");

            // Assinatura 'DMS3', versao e checksum
            byte[] assinatura = {'D', 'M', 'S', '3'};
            // The header is 16 bytes: signature, checksum, version and application count, each int
            // little-endian.
            int versao = 0x10;
            // The checksum counts only the zero padding bytes written, then is patched in at
            // offset 4.
            int checksum = 0;
            int n_aplicacoes = lista.size();

            // Grava o header
            arquivo.setLength(0);
            arquivo.write(assinatura);
            // Written as zero first; the real value is only known after all records are written.
            arquivo.writeInt(toLittleEndian(checksum));
            arquivo.writeInt(toLittleEndian(versao));
            arquivo.writeInt(toLittleEndian(n_aplicacoes));

            // Grava as aplicacoes
            for(int i=0; i<lista.size(); i++)
            {
                Aplicacao app = (Aplicacao) lista.get(i);

                // Grava o titulo
                arquivo.write(app.getTitulo().getBytes("ISO-8859-1"));
                // The text is written as ISO-8859-1, one byte per character, so padding by the
                // character length keeps each record at 128+32+1024+128 = 1312 bytes.
                for(int j=1; j<=128-app.getTitulo().length(); j++)
                {
                    arquivo.write(0);
                    checksum++;
                }

                // Grava o autor
                arquivo.write(app.getAutor().getBytes("ISO-8859-1"));
                for(int j=1; j<=32-app.getAutor().length(); j++)
                {
                    arquivo.write(0);
                    checksum++;
                }

                // Grava a descricao
                arquivo.write(app.getDescricao().getBytes("ISO-8859-1"));
                for(int j=1; j<=1024-app.getDescricao().length(); j++)
                {
                    arquivo.write(0);
                    checksum++;
                }

                // Grava o arquivo executavel; o caminho e cortado em 127 caracteres, como o
                // executavel em setExecutavel, para o campo guardar o zero final
                String executavel = "/" + app.getDiretorio() + "/" + app.getExecutavel().toUpperCase();
                executavel = executavel.substring(0, Math.min(executavel.length(), 127));
                arquivo.write(executavel.getBytes("ISO-8859-1"));
                for(int j=1; j<=128-executavel.length(); j++)
                {
                    arquivo.write(0);
                    checksum++;
                }
            }

            // Atualiza o checksum
            arquivo.seek(4);
            arquivo.writeInt(toLittleEndian(checksum));
            
            arquivo.close();
        }
        catch(Exception ex)
        {
            System.out.println(ex);
        }
    }

    /**
     * Abre o arquivo APPLIST.DAT
     */
    public static void AbreAppList(DefaultListModel lista, String nome_arquivo, JFrame janela)
    {
        RandomAccessFile arquivo = null;
        try
        {
            arquivo = new RandomAccessFile(nome_arquivo, "r");

            byte[] assinatura = new byte[4];
            byte[] titulo = new byte[128];
            byte[] autor = new byte[32];
            byte[] descricao = new byte[1024];
            byte[] executavel = new byte[128];

            // Le o header e trata as informacoes
            arquivo.read(assinatura);
            
            // Any file whose first four bytes are not "DMS3" is rejected before the list is
            // cleared.
            if(new String(assinatura).compareTo("DMS3") != 0)
            {
                JOptionPane.showMessageDialog(janela, "The selected file is not a valid APPLIST.DAT file!", "Warning", JOptionPane.INFORMATION_MESSAGE);
                arquivo.close();
                return;
            }

            // Skips the checksum and version; neither is checked on load.
            arquivo.seek(12);
            int total_aplicacoes = toLittleEndian(arquivo.readInt());
            arquivo.seek(16);

            // The current list is only cleared after the signature passes.
            lista.removeAllElements();

            // Le as aplicacoes
            for(int cont=1; arquivo.read(titulo) != -1 && cont <= total_aplicacoes; cont++)
            {
                arquivo.read(autor);
                arquivo.read(descricao);
                arquivo.read(executavel);

                String s_titulo = new String(titulo, "ISO-8859-1");
                String s_autor = new String(autor, "ISO-8859-1");
                String s_descricao = new String(descricao, "ISO-8859-1");
                String s_executavel = new String(executavel, "ISO-8859-1");

                // Each field is cut at its first zero byte; a field with no zero byte makes
                // indexOf return -1 and substring throws, aborting the rest of the load with a
                // warning.
                s_titulo = s_titulo.substring(0, s_titulo.indexOf(0));
                s_autor = s_autor.substring(0, s_autor.indexOf(0));
                s_descricao = s_descricao.substring(0, s_descricao.indexOf(0));
                // The stored path is "/" + directory + "/" + executable; both parts are set back.
                s_executavel = s_executavel.substring(0,s_executavel.indexOf(0));

                Aplicacao aplicacao = new Aplicacao();
                aplicacao.setTitulo(s_titulo);
                aplicacao.setAutor(s_autor);
                aplicacao.setDescricao(s_descricao);
                aplicacao.setDiretorio(s_executavel.substring(1, s_executavel.lastIndexOf('/')));
                aplicacao.setExecutavel(s_executavel.substring(s_executavel.lastIndexOf('/') + 1));

                lista.addElement(aplicacao);
            }

            arquivo.close();
        }
        catch(Exception ex)
        {
            System.out.println(ex);
            JOptionPane.showMessageDialog(janela, "The selected file is not a valid APPLIST.DAT file!", "Warning", JOptionPane.INFORMATION_MESSAGE);
        }
        finally
        {
            try { if(arquivo != null) arquivo.close(); } catch(Exception ex) {}
        }
    }
    
    /**
     * Transforma um numero em inteiro normal para inteiro estilo Little-Endian
     */
    private static int toLittleEndian(int v)
    {
        // Reverses the byte order, e.g. 0x00000010 becomes 0x10000000, so RandomAccessFile's
        // big-endian writeInt emits little-endian bytes. Applying it twice gives back the original
        // value.
        return (v>>>24) | (v<<24) | (v<<8&0x00FF0000) | (v>>8&0x0000FF00);
    }
}

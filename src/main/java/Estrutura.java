import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;

import javax.swing.DefaultListModel;

/**
 * Builds the output tree: APPS/<folder> with each application's files and uninstall.cnf, plus
 * INSTALL.CNF and the fixed HDD_EXP.ELF, SYSTEM.CNF and ZZZ.ZZZ files.
 */
public class Estrutura
{
    private String dirEstrutura;
    private DefaultListModel listaAplicacoes;
    private static final String nova_linha = "\r\n";

    /**
     * Construtor da classe
     * @param dirEstrutura Diretorio em que a estrutura de arquivos sera criada
     * @param listaAplicacoes Lista de aplicacoes a serem usadas
     */
    public Estrutura(String dirEstrutura, DefaultListModel listaAplicacoes)
    {
        this.dirEstrutura = dirEstrutura;
        this.listaAplicacoes = listaAplicacoes;
    }

    /**
     * Funcao que faz a copia dos recursos para a pasta de inicializacao
     */
    public void criaEstrutura ()
    {
        for (int i=0; i<listaAplicacoes.size(); i++)
        {
            Aplicacao ap = (Aplicacao) listaAplicacoes.get(i);
            
            // Created before copying because copiaArquivo does not create folders.
            new File(dirEstrutura + "/APPS/" + ap.getDiretorio()).mkdirs();
            for (int j=0; j<ap.getTotalArquivos(); j++)
            {
                // The destination uses only the source file name; copiaArquivo upper-cases it.
                copiaArquivo(ap.getArquivo(j), dirEstrutura + "/APPS/" + ap.getDiretorio() + "/" + ap.getArquivo(j).substring(ap.getArquivo(j).lastIndexOf(File.separatorChar)+1) );
            }
            
            criaUninstall(ap);
        }
        
        criaArquivosDMS();
    }
    
    /**
     * Funcao que cria o arquivo de configuracao de instalacao das aplicacoes
     */
    public void criaINSTALLCNF()
    {
        try
        {
            FileWriter arquivo = new FileWriter (dirEstrutura + "/" + "INSTALL.CNF");            

            for (int i=0; i<listaAplicacoes.size(); i++)
            {
                Aplicacao ap = (Aplicacao) listaAplicacoes.get(i);

                // Each application becomes one [APP] block with header, install and uninstall
                // action lists, using CRLF line endings.
                arquivo.write ("[APP]" + nova_linha +
                               "[HEADER]" + nova_linha +
                               "[TITLE]" + nova_linha);
                               
                arquivo.write (ap.getTitulo() + nova_linha);
                
                arquivo.write ("[/TITLE]" + nova_linha +
                               "[AUTHOR]" + nova_linha);
                               
                arquivo.write (ap.getAutor() + nova_linha);
                
                arquivo.write ("[/AUTHOR]" + nova_linha +
                               "[DESC]" + nova_linha);
                               
                // Newlines are written back as the two-character escape so the description stays
                // on one line; setDescricao reverses this.
                String desc = ap.getDescricao().replace("\n", "\\n");
                arquivo.write (desc + nova_linha);
                
                arquivo.write ("[/DESC]" + nova_linha +
                               "[EXEC]" + nova_linha);
                               
                arquivo.write ("/" + ap.getDiretorio() +"/"+ ap.getExecutavel().toUpperCase() + nova_linha);
                
                arquivo.write ("[/EXEC]" + nova_linha +
                               "[/HEADER]" + nova_linha +
                               "[INSTALL]"  + nova_linha +
                               "[ACTION]" + nova_linha);
                               
                // The folder is created before the COPY actions that need it.
                arquivo.write ("_MKDIR /" + ap.getDiretorio() + nova_linha);
                
                arquivo.write ("[/ACTION]" + nova_linha);

                for (int j=0; j<ap.getTotalArquivos(); j++)
                {
                    arquivo.write ("[ACTION]" + nova_linha +
                                   "COPY /APPS/"+ ap.getDiretorio() + "/" + ap.getArquivo(j).substring(ap.getArquivo(j).lastIndexOf(File.separatorChar)+1).toUpperCase() +
                                   " /" + ap.getDiretorio() + "/" + ap.getArquivo(j).substring(ap.getArquivo(j).lastIndexOf(File.separatorChar)+1).toUpperCase() + nova_linha +
                                   "[/ACTION]" + nova_linha );
                }

                arquivo.write ("[/INSTALL]" + nova_linha +
                               "[UNINSTALL]" + nova_linha);

                for (int j=0; j<ap.getTotalArquivos(); j++)
                {                
                    arquivo.write ("[ACTION]" + nova_linha +
                                   "REMOVE /" + ap.getDiretorio() + "/" + ap.getArquivo(j).substring(ap.getArquivo(j).lastIndexOf(File.separatorChar)+1).toUpperCase() + nova_linha +
                                   "[/ACTION]" + nova_linha);
                }

                // The folder is removed last, after all its files.
                arquivo.write ("[ACTION]" + nova_linha);
                
                arquivo.write ("_RMDIR /" + ap.getDiretorio() + nova_linha);
                
                arquivo.write ("[/ACTION]" + nova_linha +
                               "[/UNINSTALL]" + nova_linha +
                               "[/APP]" + nova_linha);
            }

            arquivo.close();
        }
        catch(Exception ex)
        {
            System.out.println(ex);
        }
    }

    /**
     * Funcao que faz a copia de um arquivo a partir da origem
     * @param origem Caminho onde esta o arquivo
     * @param destino Caminho para onde o arquivo sera copiado
    */
    private void copiaArquivo(String origem, String destino)
    {
        try
        {
            //Arquivo origem
            FileChannel srcChannel = new FileInputStream(origem).getChannel();

            // Arquivo destino
            String arq_destino = destino.substring(destino.lastIndexOf(File.separatorChar)+1);
            String dir_destino = destino.substring(0, destino.lastIndexOf(File.separatorChar)+1);

            FileChannel dstChannel = new FileOutputStream(dir_destino+arq_destino.toUpperCase()).getChannel();

            //faz uma copia do dado contido em srcChannel para o dstChannel (talvez so copie uma parte)
            //para copiar o arquivo inteiro, do inicio ate o final
            dstChannel.transferFrom(srcChannel, 0, srcChannel.size());

            //fecha o arquivo
            srcChannel.close();
            dstChannel.close();
        }
        catch(IOException e)
        {
            System.out.println(e);
        }
    }

    /**
     * Funcao que deleta um diretorio
     * @param dir Diretorio a ser removido
     * @return Retorna falso caso algum arquivo ou diretorio nao possa ser removido
     */
    private boolean deletaDiretorio(File dir) 
    {
        // Deletes children depth-first, since File.delete only removes empty directories.
        if (dir.isDirectory()) 
        {
            String[] children = dir.list();
            for (int i=0; i<children.length; i++) 
            {
                boolean success = deletaDiretorio(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * Funcao que cria os arquivos SYSTEM.CNF, HDD_EXP.ELF e ZZZ.ZZZ
     */
    private void criaArquivosDMS()
    {
        try
        {
            // Copia do HDD_EXP.ELF e SYSTEM.CNF direto da jar para o destino
            InputStream isHDD = this.getClass().getResourceAsStream("res/dms/HDD_EXP.ELF");
            InputStream isSYSTEM = this.getClass().getResourceAsStream("res/dms/SYSTEM.CNF");

            FileOutputStream osHDD = new FileOutputStream(dirEstrutura + "/HDD_EXP.ELF");
            FileOutputStream osSYSTEM = new FileOutputStream(dirEstrutura + "/SYSTEM.CNF");
            FileOutputStream osZZZ = new FileOutputStream(dirEstrutura + "/ZZZ.ZZZ");

            // Cria o ZZZ.ZZZ
            byte[] dummy = new byte[1024*1024];
            int j = 0;

            int b;
            // Copied byte by byte; a missing resource gives a null stream and fails here.
            while((b = isHDD.read()) != -1)
                osHDD.write(b);

            while((b = isSYSTEM.read()) != -1)
                osSYSTEM.write(b);

            for(int i=0;i<dummy.length;i++)
            {
                dummy[i] = (byte) j;

                if(++j > 255)
                    j = 0;
            }

            for(int i=1; i<=10; i++)
                osZZZ.write(dummy);


            isHDD.close();
            isSYSTEM.close();
            osHDD.close();
            osSYSTEM.close();
            osZZZ.close();
        }
        catch(Exception ex)
        {
            System.out.println(ex);
        }
    }

    /**
     * Funcao que cria o arquivo uninstall.cnf para a aplicacao passada
     */
    private void criaUninstall(Aplicacao ap)
    {
        try
        {
            // 4228 bytes = 4 count bytes + 32 slots of 132 bytes, zero-filled so unused space
            // stays zero.
            byte[] dummy = new byte[4228];
            
            RandomAccessFile arquivo = new RandomAccessFile(dirEstrutura+"/APPS/"+ap.getDiretorio()+"/"+"uninstall.cnf", "rw");
            
            arquivo.write(dummy);
            arquivo.seek(0);

            // Numero de arquivos
            arquivo.writeInt(toLittleEndian(ap.getTotalArquivos()+1));

            // Arquivos a serem excluidos
            int posicao = 4;
            for(int i = 0; i < ap.getTotalArquivos(); i++)
            {
                arquivo.seek(posicao);

                // Each entry is a 4-byte command code followed by a path; 132-byte spacing leaves
                // 128 bytes for the path. Code 3 removes a file.
                arquivo.writeInt(toLittleEndian(3)); //codigo do comando
                
                arquivo.writeBytes("/" + ap.getDiretorio() +"/"+ ap.getArquivo(i).substring(ap.getArquivo(i).lastIndexOf(File.separatorChar)+1).toUpperCase());

                posicao+=132;
            }

            // Diretorio a ser excluido

            arquivo.seek(posicao);
            // Code 129 removes the application's folder, written after all file entries.
            arquivo.writeInt(toLittleEndian(129)); //codigo do comando
            arquivo.writeBytes("/"+ap.getDiretorio());

            arquivo.close();
        }
        catch(Exception ex)
        {
            System.out.println(ex);
        }
    }

    /**
     * Transforma um numero em inteiro normal para inteiro estilo Little-Endian
     */
    private static int toLittleEndian(int v)
    {
        // Same byte swap as in AppList, used for the little-endian ints in uninstall.cnf.
        return (v>>>24) | (v<<24) | (v<<8&0x00FF0000) | (v>>8&0x0000FF00);
    }
}

/*
 * Backs up a map of named ontology models as an encrypted TDB store and restores it. saveModels
 * writes each model into a fresh TDB dataset under baseDir, zips the dataset's files, encrypts the
 * zip with an Android Keystore master key through EncryptedFile, and deletes the plain copies.
 * loadModels reverses this: decrypt, unzip into the dataset directory, read every named graph into
 * an in-memory OWL model, then release the store and delete the temporary files. Most failures are
 * logged through SceneUtils and turn into a null result or an early return instead of an
 * exception.
 */
package com.oplus.sdp.fire;

import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.callback.Joiner;
import com.oplus.sdp.callback.StringConcat;
import com.oplus.sdp.apprecommend2.ListFactory;
import org.apache.jena.query.Dataset;
import org.apache.jena.tdb.TDBFactory;
import com.oplus.sdp.dispatch.CryptoHelper;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.factory.ConfigFactory;
import org.apache.jena.graph.Node_URI;
import org.apache.jena.graph.GraphUtil;
import org.apache.jena.graph.NodeFactory;
import org.apache.jena.graph.Graph;
import com.oplus.sdp.iterator.ChainableIterator;
import com.oplus.sdp.iterator.DelegatingIterator;
import com.oplus.sdp.iterator.NodeLabelIterator;
import com.oplus.sdp.log2.SceneUtils;
import org.apache.jena.ontology.OntModel;
import org.apache.jena.ontology.OntModelSpec;
import org.apache.jena.ontology.impl.OntModelImpl;
import org.apache.jena.rdf.model.Model;
import androidx.security.crypto.EncryptedFile;
import androidx.security.crypto.MasterKeys;
import org.apache.jena.rdf.model.impl.ModelCom;
import org.apache.jena.query.ReadWrite;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import lombok.SneakyThrows;

import org.apache.jena.graph.Node;
import org.apache.jena.sparql.ARQException;

public final class TdbBackupUtils {
    /**
     * Shared instance, needed because encryptFile and decryptFile, and the load and save methods
     * that call them, are instance methods that read keyHandle.
     */
    public static TdbBackupUtils INSTANCE = new TdbBackupUtils();

    /**
     * Passed to EncryptedFile.Builder as its Android context; it is read from
     * SdpApplication.instance once, when the instance is built, so later changes to that field are
     * not seen here.
     */
    public final SdpApplication keyHandle = SdpApplication.instance;

    /**
     * Only an existing regular file is added, under its bare name, so a directory's files end up
     * flat at the zip root; missing paths and directories are silently skipped.
     */
    public static void addFileToZip(File file, ZipOutputStream zipStream) throws IOException {
        if(file.exists() && !file.isDirectory()) {
            byte[] buffer = new byte[4096];
            ZipEntry entry = new ZipEntry(file.getName());
            // putNextEntry closes any entry still open, so successive calls need no closeEntry
            // between files.
            zipStream.putNextEntry(entry);
            try (InputStream inputStream = new FileInputStream(file)) {
                int readLen = inputStream.read(buffer);
                while (readLen != -1) {
                    zipStream.write(buffer, 0, readLen);
                    readLen = inputStream.read(buffer);
                }
            }
        }

    }

    // Deletes the files below the given path; directories themselves are kept.
    public static void deleteRecursively(File file) {
        if(file.exists()) {
            if(file.isFile()) {
                file.delete();
            } else {
                File[] children = file.listFiles();
                if(children != null) {
                    for(File child : children) {
                        deleteRecursively(child);
                    }
                }
            }
        }

    }

    /**
     * A path that is not a directory is removed first; a nonexistent path also passes through
     * delete, which then has no effect, before being created.
     */
    public static void ensureDirectory(File dir) {
        if(!dir.isDirectory()) {
            dir.delete();
        }

        if(!dir.exists()) {
            // mkdir creates only the last path level, so the parent of dir must already exist or
            // the directory is not made.
            dir.mkdir();
        }

    }

    public final void decryptFile(File encryptedFile, File plainTextFile) throws GeneralSecurityException, IOException {

        byte[] plainData = new byte[4096];

        String masterKeyId;
        try {
            // getOrCreate's checked errors are rethrown unchecked, so key setup failures escape
            // instead of reaching the caller's GeneralSecurityException handling.
            masterKeyId = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
        } catch (Exception e) {

            throw new RuntimeException(e);
        }

        // The 4KB-segment streaming scheme lets both copy loops stream data in 4096-byte reads
        // instead of holding the whole file.
        EncryptedFile fileEncrypter = new EncryptedFile.Builder(encryptedFile, keyHandle, masterKeyId, EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB)
                .build();

        // The encrypted file must already exist. Otherwise openFileInput fails before any output
        // file is created.
        try (InputStream plainInputStream = fileEncrypter.openFileInput();
             OutputStream outputStream = new FileOutputStream(plainTextFile)) {

            int plainReadLen = plainInputStream.read(plainData);
            while (plainReadLen != -1) {
                outputStream.write(plainData, 0, plainReadLen);
                plainReadLen = plainInputStream.read(plainData);
            }
        }

    }

    public final void encryptFile(File plainTextFile, File encryptedFile) throws GeneralSecurityException, IOException {
        byte[] plainData = new byte[4096];
        String masterKeyId;
        try {
            masterKeyId = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        EncryptedFile fileEncrypter = new EncryptedFile.Builder(encryptedFile, keyHandle, masterKeyId, EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB)
                .build();
        // openFileOutput refuses an existing file; saveModels relies on this by renaming the old
        // backup aside before encrypting.
        try (OutputStream encryptedInputStream = fileEncrypter.openFileOutput();
             InputStream inputStream = new FileInputStream(plainTextFile)
        ) {

            int plainReadLen = inputStream.read(plainData);
            while (plainReadLen != -1) {
                encryptedInputStream.write(plainData, 0, plainReadLen);
                plainReadLen = inputStream.read(plainData);
            }

            encryptedInputStream.flush();
        }
    }

    @SneakyThrows
    public final HashMap loadModels(File baseDir) {
        String separator = File.separator;
        File encryptedFile = new File(baseDir,
                Joiner.join(ValueUtils.newStringBuilder("tdb_dataset_encrypted"), separator, "tdb.zip"));
        // A missing backup is not an error: it is logged as a value and gives null.
        if(!encryptedFile.exists()) {
            SceneUtils.queryMetisValue("TDBUtils", "No backup.");
            return null;
        }
        File zipFile = new File(baseDir, StringConcat.concat("tdb_dataset_zip", separator, "tdb.zip"));
        // Clears any plain zip left by an earlier run before the new one is written.
        deleteRecursively(zipFile);
        try {
            decryptFile(encryptedFile, zipFile);
        } catch (GeneralSecurityException | IOException e) {
            SceneUtils.queryMetisStatus("TDBUtils", CryptoHelper.appendExceptionMessage(e, ValueUtils.newStringBuilder("decrypt file error:")));
            return null;
        }
        File datasetDir = new File(baseDir, "tdb_dataset");
        ensureDirectory(datasetDir);
        boolean unzipped = false;
        // Runs at most once: every path breaks or returns.
        while (true) {
            boolean isZipFile;
            if(!zipFile.isFile()) {
                isZipFile = false;
            } else {
                isZipFile = true;
            }

            if(!isZipFile || !datasetDir.isDirectory()) {
                SceneUtils.queryMetisValue("TDBUtils", "src is not file or des is not directory");
                break;
            }
            try {
                try (ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(zipFile))) {
                    // Each entry is written to datasetDir under its stored name, matching the flat
                    // layout addFileToZip produces; a repeated name overwrites the earlier file.
                    for(ZipEntry entry = zipInputStream.getNextEntry(); entry != null; entry = zipInputStream.getNextEntry()) {
                        File outFile = new File(datasetDir, entry.getName());
                        // Entries whose target is an existing directory are not extracted; their
                        // bytes are skipped when getNextEntry moves on.
                        if(!outFile.isDirectory()) {
                            byte[] buffer = new byte[4096];
                            try (OutputStream outputStream = new FileOutputStream(outFile)) {
                                for(int readLen = zipInputStream.read(buffer); readLen != -1; readLen = zipInputStream.read(buffer)) {
                                    outputStream.write(buffer, 0, readLen);
                                }
                            } catch (Exception e) {
                                // Remove the partly written file before passing the error on.
                                if(outFile.exists()) {
                                    outFile.delete();
                                }

                                throw e;
                            }
                        }
                    }
                }
                // Set only when every entry was copied and the stream closed without an
                // IOException.
                unzipped = true;
            } catch (FileNotFoundException e) {
                SceneUtils.queryMetisValue("TDBUtils", ValueUtils.newStringBuilder("unzip file error: ").append(e.getMessage()).toString());
            } catch (IOException e) {
                SceneUtils.queryMetisValue("TDBUtils", ValueUtils.newStringBuilder("unzip file error: ").append(e.getMessage()).toString());
            }
            if(unzipped) {
                String datasetPath = datasetDir.getAbsolutePath();
                HashMap models = new HashMap<>();
                Dataset dataset = TDBFactory.createDataset(datasetPath);
                // Read transaction, closed by end below; the graphs are only read inside it.
                dataset.begin(ReadWrite.READ);
                Iterator<Node> graphNodes = dataset.asDatasetGraph().listGraphNodes();
                ListFactory labelMapper = new ListFactory();
                ChainableIterator wrappedNodes = DelegatingIterator.wrap(graphNodes);
                // Yields one element per named graph node; the loop casts each to String and
                // treats it as the graph's URI.
                NodeLabelIterator graphNames = new NodeLabelIterator<>(labelMapper, wrappedNodes);

                while(graphNames.hasNext()) {
                    String graphName = (String) graphNames.next();
                    if(graphName == null) {
                        throw new ARQException("null for graph name");
                    }

                    // The name is turned back into a URI node to fetch that graph from the
                    // dataset.
                    Node_URI graphNode = (Node_URI) NodeFactory.createURI(graphName);
                    Graph graph = dataset.asDatasetGraph().getGraph(graphNode);
                    Model sourceModel;
                    if(graph == null) {
                        sourceModel = null;
                    } else {
                        int state = ConfigFactory.STATE;
                        sourceModel = new ModelCom(graph);
                    }
                    // The triples are copied into a fresh in-memory OWL_MEM model, so the result
                    // stays usable after the store is released and its files deleted; a graph with
                    // 3 triples yields a model holding those 3 triples.
                    Model model = new OntModelImpl(OntModelSpec.OWL_MEM);
                    GraphUtil.addInto(model.getGraph(), sourceModel.getGraph());
                    // Equal names overwrite, so the map has one model per distinct name.
                    models.put(graphName, model);
                }

                // The transaction is ended before closing and releasing the store, and the files
                // are deleted only after the release.
                dataset.end();
                dataset.asDatasetGraph().close();
                TDBFactory.release(dataset);
                // Deletes the zip and the dataset's files; the directories themselves stay.
                deleteRecursively(zipFile);
                deleteRecursively(datasetDir);
                return models;
            } else {
                SceneUtils.queryMetisStatus("TDBUtils", "unzip file fail");
                return null;
            }
        }
        // Reached only through the break above, when the zip or the dataset directory was not
        // usable.
        SceneUtils.queryMetisStatus("TDBUtils", "unzip file fail");
        return null;
    }

    @SneakyThrows
    public final void saveModels(File baseDir, Map<String, OntModel> models) {
        if(models == null) {
        } else {
            SceneUtils.queryMetisValue("TDBUtils", "Start to save models.");
            File datasetDir = new File(baseDir, "tdb_dataset");
            // Removes the previous dataset's files so the new store holds only the models passed
            // in now.
            deleteRecursively(datasetDir);
            Dataset dataset = TDBFactory.createDataset(datasetDir.getAbsolutePath());
            // Write transaction: commit must come before end, since in Jena ending an uncommitted
            // write transaction discards its changes.
            dataset.begin(ReadWrite.WRITE);
            // Each name/model pair goes to GraphConsumer built on this dataset.
            models.forEach(new GraphConsumer(dataset, 1));
            dataset.commit();
            dataset.end();
            dataset.asDatasetGraph().close();
            // The store is closed and released before zipping, so the zipped files are the ones
            // left after the commit.
            TDBFactory.release(dataset);
            File zipDir = new File(baseDir, "tdb_dataset_zip");
            ensureDirectory(zipDir);
            File zipFile = new File(zipDir, "tdb.zip");
            deleteRecursively(zipFile);
            boolean zipped = false;
            // Runs at most once: the body breaks or returns on every path.
            while (true) {
                boolean isDirectory;
                if(!datasetDir.isDirectory()) {
                    isDirectory = false;
                } else {
                    isDirectory = true;
                }

                if(!isDirectory) {
                    SceneUtils.queryMetisValue("TDBUtils", "src is not directory");
                    break;
                }
                try {
                    try (FileOutputStream fileOutputStream = new FileOutputStream(zipFile); ZipOutputStream zipOutputStream = new ZipOutputStream(fileOutputStream)) {
                        // Only the dataset directory's top-level files are archived;
                        // subdirectories are skipped by addFileToZip.
                        File[] files = datasetDir.listFiles();
                        if(files != null) {
                            for(File child : files) {
                                addFileToZip(child, zipOutputStream);
                            }
                        }
                    }
                    zipped = true;
                } catch (FileNotFoundException e) {
                    SceneUtils.queryMetisValue("TDBUtils", ValueUtils.newStringBuilder("zip file error: ").append(e.getMessage()).toString());
                } catch (IOException e) {
                    SceneUtils.queryMetisValue("TDBUtils", ValueUtils.newStringBuilder("zip file error: ").append(e.getMessage()).toString());
                }
                // If zipping failed, the method returns after the error log with no encryption;
                // the dataset files and any partial zip stay on disk.
                if(zipped) {
                    File encryptedDir = new File(baseDir, "tdb_dataset_encrypted");
                    ensureDirectory(encryptedDir);
                    File encryptedFile = new File(encryptedDir, "tdb.zip");
                    File deprecatedFile = new File(encryptedDir, "tdb.zip.deprecated");
                    // Keep the previous backup until the new one is written.
                    if(encryptedFile.exists()) {
                        // A stale deprecated copy is removed first, so the rename has a free
                        // target.
                        deleteRecursively(deprecatedFile);
                        encryptedFile.renameTo(deprecatedFile);
                    }
                    try {
                        encryptFile(zipFile, encryptedFile);
                        deleteRecursively(deprecatedFile);
                    } catch (GeneralSecurityException | IOException e) {
                        SceneUtils.queryMetisStatus("TDBUtils", CryptoHelper.appendExceptionMessage(e, ValueUtils.newStringBuilder("encrypt file error:")));
                        deleteRecursively(encryptedFile);
                        if(deprecatedFile.exists()) {
                            deprecatedFile.renameTo(encryptedFile);
                        }
                    }

                    // Plain copies are removed whether or not encryption succeeded.
                    deleteRecursively(zipFile);
                    deleteRecursively(datasetDir);
                    SceneUtils.queryMetisValue("TDBUtils", "Save models successfully.");
                    return;
                } else {
                    return;
                }
            }
        }
    }
}

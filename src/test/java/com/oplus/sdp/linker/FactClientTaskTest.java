package com.oplus.sdp.linker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.oplus.metis.v2.common.Vocabulary;
import com.oplus.metis.v2.ontology.KnowledgeManager;
import com.oplus.sdp.fact.FactClientHub;

import org.apache.jena.ontology.DatatypeProperty;
import org.apache.jena.ontology.Individual;
import org.apache.jena.ontology.ObjectProperty;
import org.apache.jena.ontology.OntClass;
import org.apache.jena.ontology.OntModel;
import org.apache.jena.ontology.OntModelSpec;
import org.apache.jena.rdf.model.ModelFactory;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The linker task the service posts after start cleans the screen-cast records of the linker's sub-model. */
@RunWith(RobolectricTestRunner.class)
public class FactClientTaskTest {
    private static final String LINKER = "com.oplus.linker";
    private static final String BASE = Vocabulary.getSubModelBase(LINKER);
    private final OntModel model = ModelFactory.createOntologyModel(OntModelSpec.OWL_MEM);
    private final OntClass castClass = model.createClass(BASE + "ScreenCastInfo");
    private final OntClass deviceClass = model.createClass(BASE + "DeviceInfo");
    private final ObjectProperty hasCastDevice = model.createObjectProperty(BASE + "hasCastDevice");
    private final DatatypeProperty hasPkgName = model.createDatatypeProperty(BASE + "hasPkgName");
    private final DatatypeProperty hasCastTimestamp = model.createDatatypeProperty(BASE + "hasCastTimestamp");
    private final DatatypeProperty hasDeviceId = model.createDatatypeProperty(BASE + "hasDeviceId");

    @After
    public void tearDown() {
        KnowledgeManager.getInstance().getSubModelMap().remove(LINKER);
        org.koin.core.context.DefaultContextExtKt.stopKoin();
    }

    private Individual cast(String name, String pkg, long... castTimes) {
        Individual cast = model.createIndividual(BASE + name, castClass);
        cast.addLiteral(hasPkgName, pkg);
        for (int i = 0; i < castTimes.length; i++) {
            Individual device = model.createIndividual(BASE + name + "-device" + i, deviceClass);
            device.addLiteral(hasCastTimestamp, castTimes[i]);
            device.addLiteral(hasDeviceId, "tv-" + i);
            cast.addProperty(hasCastDevice, device);
        }
        return cast;
    }

    @Test
    public void kind7DropsCastsWithoutDevicesAndKeepsTheThreeLatestDevices() throws Exception {
        KnowledgeManager.getInstance().initModel(RuntimeEnvironment.getApplication());
        cast("noDevice", "com.example.video");
        cast("fourDevices", "com.example.music", 100L, 400L, 300L, 200L);
        KnowledgeManager.getInstance().getSubModelMap().put(LINKER, model);
        FactClientHub hub = new FactClientHub(LINKER);

        new FactClientTask(hub, 7).run();
        hub.taskRunner.executeForResult(() -> null);

        assertNull(model.getIndividual(BASE + "noDevice"));
        assertNotNull(model.getIndividual(BASE + "fourDevices"));
        assertNull(model.getIndividual(BASE + "fourDevices-device0"));
        assertEquals(3, model.getIndividual(BASE + "fourDevices").listPropertyValues(hasCastDevice).toList().size());
    }
}

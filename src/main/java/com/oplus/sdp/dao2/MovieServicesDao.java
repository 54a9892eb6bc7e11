/*
 * Keeps a single container individual holding movie and show orders. getIndividual returns the
 * individual named MovieServicesIndividual whatever object is passed, and the add, get and update
 * methods move the two order collections through the hasMovieOrder and hasShowOrder object
 * properties.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.entity.MovieServices;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;

public final class MovieServicesDao extends BaseFactDao {
    /**
     * Looked up once when the DAO is constructed; the value stays fixed unless code reassigns this
     * public field.
     */
    public Individual movieServicesIndividual = OntologyUtils.getIndividualByIndividualName("MovieServicesIndividual");

    @Override
    public final boolean addProperty(Individual individual, DataObject dataObject) {
        MovieServices movieServices = (MovieServices) dataObject;
        super.addProperty(individual, movieServices);
        OntologyUtils.addObjectTypeObject(individual, "hasMovieOrder", movieServices.movieOrders);
        OntologyUtils.addObjectTypeObject(individual, "hasShowOrder", movieServices.showOrders);
        return true;
    }

    @Override
    public final String fireStatisticsId() {
        return "movie_service_dao";
    }

    @Override
    public final boolean getFact(Individual individual, DataObject dataObject) {
        MovieServices movieServices = (MovieServices) dataObject;
        super.getFact(individual, movieServices);
        // movieOrders and showOrders are set from listObjectTypeObject, the list form of the
        // object-property getter, instead of getObjectTypeObject.
        movieServices.movieOrders = OntologyUtils.listObjectTypeObject(individual, "hasMovieOrder");
        movieServices.showOrders = OntologyUtils.listObjectTypeObject(individual, "hasShowOrder");
        return true;
    }

    @Override
    public final Individual getIndividual(DataObject dataObject) {
        return this.movieServicesIndividual;
    }

    @Override
    public final boolean updateFact(Individual individual, DataObject dataObject) {
        MovieServices movieServices = (MovieServices) dataObject;
        super.updateFact(individual, movieServices);
        OntologyUtils.updateObjectTypeObject(individual, "hasMovieOrder", movieServices.movieOrders);
        OntologyUtils.updateObjectTypeObject(individual, "hasShowOrder", movieServices.showOrders);
        return true;
    }
}

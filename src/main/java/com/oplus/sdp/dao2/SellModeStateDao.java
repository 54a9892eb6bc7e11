package com.oplus.sdp.dao2;

import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.observer.SellModeStateObserver;
import com.oplus.sdp.worker.BaseFactDao;

import org.apache.jena.ontology.Individual;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The DAO for sell mode state facts; it keeps no properties of its own, so its steps are
 * BaseFactDao's. Observers hear each write of the fact; they are shared by every instance, since
 * the fact client hands out a new DAO on each call.
 */
public class SellModeStateDao extends BaseFactDao {
    public static final CopyOnWriteArrayList<SellModeStateObserver> observers = new CopyOnWriteArrayList<>();

    public void addObserver(SellModeStateObserver observer) {
        observers.addIfAbsent(observer);
    }

    @Override
    public Individual createFact(String individualName, DataObject fact) {
        Individual individual = super.createFact(individualName, fact);
        if (individual != null) {
            notifyObservers(fact);
        }
        return individual;
    }

    @Override
    public boolean updateFact(Individual individual, DataObject fact) {
        boolean updated = super.updateFact(individual, fact);
        if (updated) {
            notifyObservers(fact);
        }
        return updated;
    }

    private void notifyObservers(DataObject fact) {
        for (SellModeStateObserver observer : observers) {
            observer.onSellModeStateChanged(fact);
        }
    }
}

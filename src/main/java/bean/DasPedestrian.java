package bean;

/**
 * One detected pedestrian: a box by its edges, with distances and headway, as a vehicle has.
 */
public class DasPedestrian extends DasVehicle {
}

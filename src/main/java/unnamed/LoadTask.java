/*
 * Runs one loader job: a level below 0 loads everything for the tile, otherwise only that level;
 * the map is refreshed and repainted only after loading finishes.
 */
package unnamed;

class LoadTask implements Task {
    private MapView mapView;
    private Marker loader;
    private MapEvent tile;
    private int level;

    public LoadTask(MapView mapView, Marker loader, MapEvent tile, int level) {
        this.mapView = mapView;
        this.loader = loader;
        this.tile = tile;
        this.level = level;
    }

    @Override
    public void run() {
        if (level < 0)
            loader.loadAll(tile);
        else
            loader.loadLevel(tile, level);
        mapView.refresh();
        mapView.display.repaint();
    }

}

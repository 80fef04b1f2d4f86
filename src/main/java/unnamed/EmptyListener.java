package unnamed;

class EmptyListener implements CommandListener {
        final SyncOwner owner;

        EmptyListener(SyncOwner owner) {
            this.owner = owner;
        }

        @Override
        public void onCommand(Command cmd, Screen form) {
        }
    }
